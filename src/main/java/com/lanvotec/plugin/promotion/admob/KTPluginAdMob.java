/*
 * Connects AdMob native ads, in the app-install and content formats, to the promotion framework's
 * service and unit interfaces. start checks the installed Google Play services version and reports
 * availability to KTPromoteManager. createPromoteUnit builds a unit, and loadPromoteUnit fills it
 * with one AdLoader request; the first success or failure callback reaches the listener once.
 * getView later turns the loaded ad into a view from child views built by
 * KTPromoteManager.UIProvider. Loaded ads live in a ReusableData object that cloneDataTo shares
 * between units, so a refresh on one unit replaces the ads seen by every unit sharing that object.
 */
package com.lanvotec.plugin.promotion.admob;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.lanvotec.plugin.KTPlugin;
import com.lanvotec.plugin.KTPluginError;
import com.lanvotec.plugin.KTPluginExecutor;
import com.ktplay.promotion.KTPromoteManager;
import com.ktplay.promotion.KTPromoteService;
import com.ktplay.promotion.KTPromoteUnit;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The name "AdMobNative" is returned by getName, localizedName and serviceName alike;
 * isCanReuseByUnit compares service names, so changing one string alone can stop units from
 * matching.
 */
public class KTPluginAdMob extends KTPlugin implements KTPromoteService {
    private static final String TAG = "Ads-KTplay";
    public static final boolean VERBOSE = true;
    public static final boolean USE_TEST_UI = false;
    // 开关，优先从contentad中加载广告
    public static final boolean DISABLE_CONTENT_AD = false;
    private boolean testMode;
    private Context mContext;
    /**
     * Set only by start and returned by isAvailable(); it stays false until a start call finds a
     * new enough Google Play services.
     */
    private boolean isAvailable;
    private int callbackTicker;

    @Override
    public void onCreate(Context context) {
        mContext = context;
    }

    @Override
    public String getName(Context context) {
        return "AdMobNative";
    }

    @Override
    public String getCategory(Context context) {
        return "promotion";
    }

    @Override
    public int getPriority(Context context) {
        return 3;
    }

    @Override
    public String getVersion(Context context) {
        return "1.0";
    }

    @Override
    public Object property(Context context, String name) {
        return null;
    }

    @Override
    public ArrayList<KTPluginError> integrationError(Context context,
            HashMap<String, Object> config) {
        return null;
    }

    @Override
    public String localizedName(Context context) {
        return "AdMobNative";
    }

    /**
     * The check compares the services package versionCode against 9000000: a versionCode of
     * 9080470 passes, while 8489470 does not. When the package is absent, the catch reports the
     * current field, which is false unless an earlier start set it.
     */
    public void start(Context context, HashMap<String, Object> config, KTPluginExecutor.Callback cb) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    "com.google.android.gms", 0);
            int version = packageInfo.versionCode;
            // Google Play services 9.0 or newer is required
            isAvailable = version >= 9000000;
            KTPromoteManager.onServiceAvailabilityChanged(context, this, isAvailable);
        } catch (PackageManager.NameNotFoundException e) {
            KTPromoteManager.onServiceAvailabilityChanged(context, this, isAvailable);
        }
    }

    @Override
    public void initWithConfiguration(Context context, Configuration configuration) {

    }

    @Override
    public String serviceName() {
        return "AdMobNative";
    }

    @Override
    public KTPromoteUnit createPromoteUnit(Context context, int width, int height, String positionId) {
        // Each call makes a fresh unit with its own ReusableData; the position id becomes the ad
        // unit id that loadPromoteUnit passes to AdLoader.Builder.
        return new KTNativeAdMobPromoteUnit(context, 0, positionId);
    }

    @Override
    public void loadPromoteUnit(final KTPromoteUnit promoter, final Listener listener) {
        // The cast assumes the unit came from createPromoteUnit; any other KTPromoteUnit subclass
        // throws ClassCastException here.
        final KTNativeAdMobPromoteUnit nativePromoter = (KTNativeAdMobPromoteUnit) promoter;
        // Clearing this lets exactly one later callback, success or failure, reach the listener
        // for this load.
        nativePromoter.isLoadEventDispatched = false;
        // Clearing both readiness flags makes the next getView rebuild its view from the newly
        // loaded ad instead of returning the old one.
        nativePromoter.isAppInstallAdViewReady = false;
        nativePromoter.isContentAdViewReady = false;
        // While this is true, refresh will not start another load; onAdloadSuccess and
        // onAdFailedToLoad clear it.
        nativePromoter.mReusableData.isInLoading = true;
        callbackTicker = 0;
        // The screen orientation at request time chooses which image orientation AdMob is asked
        // for.
        boolean isLandscape = (mContext.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE);
        NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
        optionsBuilder.setImageOrientation(isLandscape ? NativeAdOptions.ORIENTATION_LANDSCAPE : NativeAdOptions.ORIENTATION_PORTRAIT);
        optionsBuilder.setRequestMultipleImages(false);
        // AdMob returns image URLs instead of downloading the images, which is why the populate
        // methods pass URL strings to UIProvider.
        optionsBuilder.setReturnUrlsForImageAssets(true);
        // promoterId is the position id given to createPromoteUnit, used here as the AdMob ad unit
        // id.
        AdLoader.Builder builder = new AdLoader.Builder(mContext, nativePromoter.promoterId);

        // 从app安装广告中加载
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                // Both format listeners store their ad and call onAdloadSuccess; the
                // isLoadEventDispatched check there keeps the listener to one success event even
                // if both formats arrive.
                nativePromoter.mReusableData.appInstallAd = ad;
                onAdloadSuccess(promoter, listener);
            }
        }).withNativeAdOptions(optionsBuilder.build());

        // The constant is false, so content ads are requested along with app-install ads.
        if (!DISABLE_CONTENT_AD) {
            // 从内容广告中加载
            builder = builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd ad) {
                    nativePromoter.mReusableData.contentAd = ad;
                    onAdloadSuccess(promoter, listener);
                }
            });
        }

        requestAd(builder, promoter, listener);
    }

    /**
     * Attaches an AdListener for failures and clicks, builds the loader and starts one load with a
     * default AdRequest; successes arrive through the format listeners set by loadPromoteUnit.
     */
    private void requestAd(AdLoader.Builder builder, final KTPromoteUnit promoter, final Listener listener) {
        AdListener adListener = new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLeftApplication() {
                if (VERBOSE) {
                    ((KTNativeAdMobPromoteUnit) promoter).log("onAdLeftApplication");
                }
                // Leaving the app is treated as a click and credited to activatedUnit, the unit
                // whose getView last ran on this shared data, which may differ from the unit that
                // started the load.
                KTNativeAdMobPromoteUnit admobNativeUnit = (KTNativeAdMobPromoteUnit) promoter;
                // reusableData.activatedUnit当前激活的对象
                if (admobNativeUnit.mReusableData.activatedUnit != null) {
                    admobNativeUnit.mReusableData.activatedUnit.onClicked();
                }
            }

            @Override
            public void onAdFailedToLoad(int error) {
                ((KTNativeAdMobPromoteUnit) promoter).log("onAdFailedToLoad errorCode=" + error);
                ((KTNativeAdMobPromoteUnit) promoter).mReusableData.isInLoading = false;
                if (listener != null && !((KTNativeAdMobPromoteUnit) promoter).isLoadEventDispatched) {
                    ((KTNativeAdMobPromoteUnit) promoter).isLoadEventDispatched = true;
                    listener.onLoadPromoterFailed(promoter);
                }
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                ((KTNativeAdMobPromoteUnit) promoter).log("onAdOpened");
            }

            // Only logged; success is handled by the per-format listeners, which hand over the
            // loaded ad.
            @Override
            public void onAdLoaded() {
                ((KTNativeAdMobPromoteUnit) promoter).log("onAdLoaded");
            }
        };
        AdLoader adLoader = builder.withAdListener(adListener).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Status LOADSUCCESS is what cloneDataTo and isCanReuseByUnit require, and lastRefreshTime
     * starts the expiry clock that refresh compares with cacheValidTime.
     */
    private void onAdloadSuccess(final KTPromoteUnit promoter, final Listener listener) {
        promoter.setDataStatus(KTPromoteUnit.DATA_STATUS_LOADSUCCESS);
        KTNativeAdMobPromoteUnit.ReusableData data = ((KTNativeAdMobPromoteUnit) promoter).mReusableData;
        data.isInLoading = false;
        data.lastRefreshTime = System.currentTimeMillis();
        if (listener != null && !((KTNativeAdMobPromoteUnit) promoter).isLoadEventDispatched) {
            ((KTNativeAdMobPromoteUnit) promoter).isLoadEventDispatched = true;
            listener.onLoadPromoterSuccess(promoter);
        }
    }

    @Override
    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    @Override
    public boolean isAvailable() {
        return isAvailable;
    }

    static class KTNativeAdMobPromoteUnit extends KTPromoteUnit {
        // 数据
        private ReusableData mReusableData = new ReusableData();
        /**
         * The two ad views belong to this unit alone, unlike the shared ads; onDeactivated
         * destroys them.
         */
        private NativeContentAdView contentAdView;
        private NativeAppInstallAdView appInstallAdView;
        private Context mContext;
        public int promoteUnitType;
        // 资源ID
        public String promoterId;
        public boolean isLoadEventDispatched;
        /**
         * Each flag turns true once setNativeAd has bound an ad to that view. getView populates
         * only while the flag is false.
         */
        boolean isAppInstallAdViewReady;
        boolean isContentAdViewReady;
        public static final int TYPE_INSTALL_AD = 1;
        public static final int TYPE_CONTENT_AD = 2;
        private int height;
        private int width;

        public KTNativeAdMobPromoteUnit(Context context, int unitType, String positionId) {
            mContext = context;
            promoteUnitType = unitType;
            promoterId = positionId;
        }

        public void setTestUI(int height, int width) {
            this.height = height;
            this.width = width;
        }

        /**
         * The app-install ad wins: with both ads loaded, only the install view is built and
         * returned. If UIProvider is null or createViews returns null, no flag is set and the
         * result is null.
         */
        @Override
        public View getView(Context context, @SuppressWarnings("rawtypes") Map params) {
            // Recording this unit here is what lets onAdLeftApplication credit clicks to the unit
            // currently on screen.
            mReusableData.activatedUnit = this;
            if (mReusableData.appInstallAd != null && !isAppInstallAdViewReady) {
                populateAppInstallAdView(mReusableData.appInstallAd, params);
            } else if (mReusableData.contentAd != null && !isContentAdViewReady) {
                populateContentAdView(mReusableData.contentAd, params);
            }
            View adView = null;
            if (isAppInstallAdViewReady) {
                adView = appInstallAdView;
            } else if (isContentAdViewReady) {
                adView = contentAdView;
            }
            if (adView != null) {
                adView.invalidate();
            }
            return adView;
        }

        @Override
        public void pause() {
        }

        @Override
        public void resume() {
        }

        @Override
        public void destroy() {
        }

        @Override
        public String serviceName() {
            return "AdMobNative";
        }

        /**
         * Rebuilds the Android Uri as java.net.URI and then URL, so the string comes back with
         * illegal characters quoted. It returns null for a null uri, or when either conversion
         * throws, for example for a scheme with no URL handler.
         */
        private static final String Uri2Url(Uri uri) {
            if (uri != null) {
                try {
                    URI juri = new URI(uri.getScheme(), uri.getSchemeSpecificPart(),
                            uri.getFragment());
                    return juri.toURL().toString();
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        // 熟悉admob广告结构，填充布局文件
        private void populateContentAdView(NativeContentAd nativeContentAd,
                @SuppressWarnings("rawtypes") Map params) {
            // Re-storing the ad keeps the shared data in step with what this view shows.
            mReusableData.contentAd = nativeContentAd;
            if (VERBOSE) {
                log("populateContentAdView,contentAdView=" + contentAdView);
            }
            if (contentAdView == null) {
                contentAdView = new NativeContentAdView(mContext);
            }
            // Without a UIProvider the view stays empty and unready, so getView returns null.
            if (KTPromoteManager.UIProvider != null) {

                String icon = null;
                NativeAd.Image iconImage = nativeContentAd.getLogo();
                if (iconImage != null) {
                    icon = Uri2Url(iconImage.getUri());
                }

                String image = null;
                List<NativeAd.Image> images = nativeContentAd.getImages();
                if (images != null && !images.isEmpty()) {
                    image = Uri2Url(images.get(0).getUri());
                }
                // Content ads have a logo instead of an icon; when the logo is missing, the first
                // image URL is used as the icon too.
                if (null == icon){
                	icon = image;
				}
                
                // The returned array is read by index: 0 root, 1 headline, 2 image, 3 body, 4 call
                // to action, 5 logo, 6 advertiser. It therefore needs at least seven entries, and
                // the text slots must be TextViews or null.
                View[] views = KTPromoteManager.UIProvider.createViews(mContext, TYPE_CONTENT_AD,
                        mPosition.configuration.layoutCode, icon, image, params);
                if (views != null) {
                    View rootView = views[0];
                    rootView.setVisibility(View.VISIBLE);
                    contentAdView.setHeadlineView(views[1]);
                    contentAdView.setImageView(views[2]);
                    contentAdView.setBodyView(views[3]);
                    contentAdView.setCallToActionView(views[4]);
                    contentAdView.setAdvertiserView(views[6]);
                    contentAdView.setLogoView(views[5]);

                    TextView titleView = (TextView) views[1];
                    if (titleView != null) {
                        titleView.setText(nativeContentAd.getHeadline());
                    }
                    TextView bodyView = (TextView) views[3];
                    if (bodyView != null) {
                        bodyView.setText(nativeContentAd.getBody());
                    }
                    TextView advertiserView = (TextView) views[6];
                    if (advertiserView != null) {
                        advertiserView.setText(nativeContentAd.getAdvertiser());
                    }
                    TextView callToActionView = (TextView) views[4];
                    if (callToActionView != null) {
                        callToActionView.setText(nativeContentAd.getCallToAction());
                    }
                    // The ad is bound once per view lifetime; after onDeactivated clears the flag,
                    // a new view gets it bound again.
                    if (!isContentAdViewReady) {
                        contentAdView.setNativeAd(nativeContentAd);
                        isContentAdViewReady = true;
                    }
                    // A refresh keeps this view, so the root of the ad shown before goes first.
                    contentAdView.removeAllViews();
                    contentAdView.addView(rootView);
                }
            }
        }

        // 熟悉admob广告结构，填充布局文件
        private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                @SuppressWarnings("rawtypes") Map params) {
            mReusableData.appInstallAd = nativeAppInstallAd;
            if (VERBOSE) {
                log("populateAppInstallAdView,appInstallAdView=" + appInstallAdView);
            }
            if (appInstallAdView == null) {
                appInstallAdView = new NativeAppInstallAdView(mContext);
            }
            if (KTPromoteManager.UIProvider != null) {
                String iconUrl = null;
                NativeAd.Image icon = nativeAppInstallAd.getIcon();

                if (icon != null) {
                    Uri uri = icon.getUri();
                    if (uri != null) {

                        iconUrl = Uri2Url(uri);
                    }
                }

                String imageUrl = null;
                List<NativeAd.Image> images = nativeAppInstallAd.getImages();
                if (images != null && !images.isEmpty()) {
                    imageUrl = Uri2Url(images.get(0).getUri());
                }

                // For install ads the slots are 0 root, 1 headline, 2 image, 3 body, 4 call to
                // action, 5 icon, 6 price and 7 store, so the array needs at least eight entries.
                View[] views = KTPromoteManager.UIProvider.createViews(mContext, TYPE_INSTALL_AD,
                        getPosition().configuration.layoutCode, iconUrl, imageUrl, params);
                if (views != null) {
                    View rootView = views[0];
                    rootView.setVisibility(View.VISIBLE);
                    // The previous root is removed first so a reused view never holds two layouts.
                    appInstallAdView.removeAllViews();
                    appInstallAdView.addView(rootView);
                    appInstallAdView.setHeadlineView(views[1]);
                    appInstallAdView.setImageView(views[2]);
                    appInstallAdView.setBodyView(views[3]);
                    appInstallAdView.setCallToActionView(views[4]);
                    appInstallAdView.setIconView(views[5]);
                    appInstallAdView.setPriceView(views[6]);
                    appInstallAdView.setStoreView(views[7]);

                    TextView titleView = (TextView) views[1];
                    if (titleView != null) {
                        titleView.setText(nativeAppInstallAd.getHeadline());
                    }
                    TextView bodyView = (TextView) views[3];
                    if (bodyView != null) {
                        bodyView.setText(nativeAppInstallAd.getBody());
                    }
                    TextView priceView = (TextView) views[6];
                    if (priceView != null) {
                        priceView.setText(nativeAppInstallAd.getPrice());
                    }
                    TextView callToActionView = (TextView) views[4];
                    if (callToActionView != null) {
                        callToActionView.setText(nativeAppInstallAd.getCallToAction());

                    }
                    TextView storeView = (TextView) views[7];
                    if (storeView != null) {
                        storeView.setText(nativeAppInstallAd.getStore());
                    }
                    if (!isAppInstallAdViewReady) {
                        appInstallAdView.setNativeAd(nativeAppInstallAd);
                        isAppInstallAdViewReady = true;
                    }
                }
            }
        }

        /**
         * The target gets this unit's ReusableData reference and status, not a copy, so later
         * loads through either unit change both. It returns false and leaves the target untouched
         * unless this unit has loaded successfully.
         */
        @Override
        public boolean cloneDataTo(KTPromoteUnit unit) {
            boolean result = false;
            // admob有固定的有效时间，不根据实时的进行判断，因为status是成功也代表里面的资源可用
            if (status == KTPromoteUnit.DATA_STATUS_LOADSUCCESS) {
                KTNativeAdMobPromoteUnit admobUnit = (KTNativeAdMobPromoteUnit) unit;
                admobUnit.mReusableData = mReusableData;
                admobUnit.status = KTPromoteUnit.DATA_STATUS_LOADSUCCESS;
                result = true;
            }
            return result;
        }

        @Override
        public boolean isCanReuseByUnit(KTPromoteUnit targetUnit) {
            boolean ret = false;
            // admob有固定的有效时间，不根据实时的进行判断，因为status是成功也代表里面的资源可用
            if (targetUnit instanceof KTNativeAdMobPromoteUnit) {
                // Reuse needs a successful load, positions on both units, the same class, the same
                // service name, the same unit id and the same configured position id; any mismatch
                // returns false.
                if (status == KTPromoteUnit.DATA_STATUS_LOADSUCCESS && targetUnit != null
                        && this.getPosition() != null && targetUnit.getPosition() != null
                        && this.getClass() == targetUnit.getClass()
                        && this.getService().serviceName()
                                .equals(targetUnit.getService().serviceName())
                        && this.getUnitId().equals(targetUnit.getUnitId())
                        && this.getPosition().configuration.positionId
                                .equals(targetUnit.getPosition().configuration.positionId)) {
                    ret = true;
                }
            }
            return ret;
        }

        @Override
        public long cacheValidTime() {
            // 30 * 60 * 1000 = 1,800,000 ms, so loaded ads count as fresh for 30 minutes.
            return 30 * 60 * 1000;
        }

        @Override
        public Object reuseIdentifier() {
            // Units that share data through cloneDataTo return the same object here, marking them
            // as holding the same ads.
            return mReusableData;
        }

        /**
         * A lastRefreshTime of zero means no successful load yet, so only a forced refresh loads
         * then. Loaded at time t and refreshed at t + 1,900,000 ms, the gap exceeds 1,800,000, so
         * a load starts and true is returned.
         */
        @Override
        public boolean refresh(boolean isForce) {
            boolean result = false;
            if (!mReusableData.isInLoading) {
                long now = System.currentTimeMillis();
                if (isForce || (mReusableData.lastRefreshTime > 0
                        && now - mReusableData.lastRefreshTime > cacheValidTime())) {
                    // The null listener means no load events are dispatched; the new ads land
                    // silently in the shared ReusableData.
                    getService().loadPromoteUnit(this, null);
                    result = true;
                }
            }
            return result;
        }

        /**
         * Only this unit's views are destroyed and their flags cleared, so the next getView
         * rebuilds them. The ads in ReusableData are kept for other units and later reuse.
         */
        @Override
        public void onDeactivated() {
            if (contentAdView != null) {
                contentAdView.destroy();
                contentAdView = null;
            }
            if (appInstallAdView != null) {
                appInstallAdView.destroy();
                appInstallAdView = null;
            }
            isContentAdViewReady = false;
            isAppInstallAdViewReady = false;
            if (VERBOSE) {
                log("onDeactivated,cleared views");
            }
            super.onDeactivated();
        }

        // 放到内部，方便独立的进行unit的复用
        static class ReusableData {
            NativeContentAd contentAd;
            NativeAppInstallAd appInstallAd;
            /**
             * Zero until the first successful load, which refresh treats as never loaded.
             */
            long lastRefreshTime;
            boolean isInLoading;
            /**
             * The unit whose getView ran last; clicks are forwarded to it.
             */
            KTPromoteUnit activatedUnit;
        }

    }

}
