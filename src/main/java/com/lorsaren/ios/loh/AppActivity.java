/*
 * Connects a Cocos2d-x Lua game to Android services: Google Play in-app billing, rewarded and
 * interstitial ads, a Supersonic offerwall, Firebase and Tenjin analytics, and device and
 * advertising identifiers. Lua calls the public static methods. They work through the single
 * activity held in actInstance and the static handler ids that Lua registers. Results go back to
 * Lua later, on the GL thread, through callLuaFun or callLuaFun2. The billing path runs
 * loadStoreProductList, then getProductList, which sends prices to Lua and calls queryPurchases;
 * buyProduct then leads to onPurchasesUpdated, and consumeAsyncProduct comes last. Every static
 * entry point needs onCreate to have run first.
 */
package com.lorsaren.ios.loh;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.supersonic.adapters.supersonicads.SupersonicConfig;
import com.supersonic.mediationsdk.integration.IntegrationHelper;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.model.Placement;
import com.supersonic.mediationsdk.sdk.InterstitialListener;
import com.supersonic.mediationsdk.sdk.OfferwallListener;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;
import com.supersonicads.sdk.agent.SupersonicAdsAdvertiserAgent;
import com.tenjin.android.TenjinSDK;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * One activity instance serves as the Supersonic offerwall and interstitial listener and as the
 * billing purchase listener. State shared with Lua sits in static fields, so it lasts for the
 * whole process, beyond any one activity instance.
 */
public class AppActivity extends Cocos2dxActivity implements  OfferwallListener, InterstitialListener,
        PurchasesUpdatedListener {
    /**
     * Assigned at the start of onCreate. Every static method and every background callback
     * dereferences it, so calling any of them earlier throws a NullPointerException.
     */
    public static AppActivity actInstance;
    String tag = "AppActivity";

    private int THEMEID = -1;
    private boolean mInterstitialWasInitialized;
    private int loadSku_count=0;
    private String product_id = "1";
    private ArrayList<Purchase> checkLst=new ArrayList<Purchase>();
    private boolean iapState = false;

    static final int RC_REQUEST = 10001;

    /**
     * Replaced in initApp by getHostIpAddress. It becomes an empty string when no non-loopback
     * IPv4 address is found.
     */
    static String hostIPAdress = "0.0.0.0";
    public static Supersonic mSupersonicInstance;

    public static List<String> SKU_list=new ArrayList<String>();
    /**
     * SKUs sent to querySkuDetailsAsync by getProductList. initApp appends to this static list, so
     * each onCreate in the same process adds the entries again.
     */
    public static List<String> SKU_list1=new ArrayList<String>();
    public static List<String> SKU_list2=new ArrayList<String>();
    /**
     * Price string from the last successful SKU query, in the format built by getProductList. It
     * stays empty until the first query succeeds.
     */
    public static String price_list = "";

    /**
     * Lua function id that receives purchase strings; -1 means none is registered. It is set by
     * loadStoreProductList and again by each buyProduct.
     */
    public static int buyFinishHandler = -1;
    /**
     * Lua function id for the price string. callLuaFun releases it after one call, so each load
     * needs a fresh id.
     */
    public static int loadSkuCallback  = -1;
    public static int showTipsCallback  = -1;
    /**
     * 0 while products are loading or have never loaded, 1 after a successful SKU query.
     * buyProduct refuses to buy while it is 0.
     */
    public static int loadProduct_finish = 0;
    public static int loadStoreCallBackHandler = -1;
    /**
     * Lua function id paid when a rewarded video finishes. It is reset to -1 after one use, so a
     * reward fires the callback at most once per showVideo.
     */
    public static int loadAdCallbackHandler = -1;

    /**
     * Rewarded ad state: 1 means loaded and showable; -1 means the load failed or the ad was used;
     * 0 means no load has finished yet. checkVideo and showVideo act only on the value 1.
     */
    public static int isAdaviable = 0;
    public static String APP_KEY = "YOUR_SUPERSONIC_APP_KEY";
    public static String FALLBACK_USER_ID = "userId";

    public static int offerWallCallback = -1;
    /**
     * Set to 1 by checkVideo whatever channel is passed. It is passed as text to the Facebook
     * class's ad event logging.
     */
    public static int curAdchannelId = 0;

    /**
     * 1 only after the last permission result granted its first permission; otherwise 0.
     */
    public static int allow_permission = 0;


    private FirebaseAnalytics mFirebaseAnalytics;
    private InterstitialAd mInterstitialAd;
    private Placement mPlacement;
    /**
     * Remains "-1" until the advertising-ID thread succeeds, and stays so if that thread fails.
     */
    private String advertisingId = "-1";
    private RewardedAd rewardedAd;

    private RewardedVideoAd fbRewardedVideoAd;
    private String mRewardUnitId = "YOUR_REWARD_UNIT_ID";
    private boolean fbIsLoading = false;

    private BillingClient billingClient;
    /**
     * True after billing setup returns OK, false after a disconnect. connectGooglePay starts a new
     * connection only while this is false.
     */
    private boolean mIsServiceConnected;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Set before getDeviceID and initApp, because the threads and callbacks they start read
        // actInstance.
        actInstance = this;
        super.onCreate(savedInstanceState);
        // Starts a background thread and returns at once, so initApp runs while the device ID is
        // still being resolved.
        getDeviceID();
        initApp();
    }

    public static int getPermission(){
        return allow_permission;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode ,  String permissions[] , int[] grantResults)
    {
        // Any request code is treated alike, and only the first permission's result counts. An
        // empty result array counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            allow_permission = 1;
        }
        else
        {
            allow_permission = 0;
        }
    }

    /**
     * Starts every SDK at launch. The order is: ads initialization, the interstitial preload,
     * Supersonic on a worker thread, the IP lookup, the SKU list, the advertising ID thread, and
     * the billing client. Products are not queried here; Lua must call loadStoreProductList.
     */
    private void initApp() {
        fbIsLoading = false;
        Facebook.initFb(AppActivity.actInstance);

        // The token is only logged here; the return value is dropped.
        getPushToken();

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // The rewarded ad is created and loaded on the UI thread, and only after Mobile
                // Ads has finished initializing.
                actInstance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadRewardedVideoAd();
                    }
                });
                Log.d(tag, String.format("InitializationStatus%s", initializationStatus.getAdapterStatusMap().toString()));
            }
        });

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        // The only listener action is to reload after the ad closes, so the next showInsertAd can
        // find a loaded ad.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });


        // First preload. Until it finishes, showInsertAd shows nothing.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());



        Log.i(tag, "here....");
        // Supersonic starts off the main thread. If the first attempt throws, it is retried once
        // inside the catch, and an exception from the retry is not caught here.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    initSupersonic(APP_KEY);


                } catch (Exception e) {
                    initSupersonic(APP_KEY);
                    e.printStackTrace();
                }
            }
        });
        t.start();

        // Runs on the main thread during onCreate. The result is cached for getLocalIpAddress.
        hostIPAdress =  getHostIpAddress();

        SKU_list1.add("com.lorsaren.ios.loh.gold01");
        SKU_list1.add("com.lorsaren.ios.loh.gold02");
        SKU_list1.add("com.lorsaren.ios.loh.gold03");
        SKU_list1.add("com.lorsaren.ios.loh.gold04");
        SKU_list1.add("com.lorsaren.ios.loh.gold05");

        SKU_list1.add("com.lorsaren.ios.loh.gold06");
        SKU_list1.add("com.lorsaren.ios.loh.gold13");
        SKU_list1.add("com.lorsaren.ios.loh.gold14");
        SKU_list1.add("com.lorsaren.ios.loh.gold15");
        SKU_list1.add("com.lorsaren.ios.loh.gold16");
        SKU_list1.add("com.lorsaren.ios.loh.gold18");
        SKU_list1.add("com.lorsaren.ios.loh.gold19");
        SKU_list1.add("com.lorsaren.ios.loh.gold20");

        SKU_list1.add("com.lorsaren.ios.loh.gold21");
        SKU_list1.add("com.lorsaren.ios.loh.gold23");
        SKU_list1.add("com.lorsaren.ios.loh.gold24");
        SKU_list1.add("com.lorsaren.ios.loh.gold25");
        SKU_list1.add("com.lorsaren.ios.loh.gold26");
        SKU_list1.add("com.lorsaren.ios.loh.gold27");
        SKU_list1.add("com.lorsaren.ios.loh.gold28");
        SKU_list1.add("com.lorsaren.ios.loh.gold29");
        SKU_list1.add("com.lorsaren.ios.loh.gold30");

        SKU_list1.add("com.lorsaren.ios.loh.gold33");
        SKU_list1.add("com.lorsaren.ios.loh.gold34");
        SKU_list1.add("com.lorsaren.ios.loh.gold35");
        SKU_list1.add("com.lorsaren.ios.loh.gold36");
        SKU_list1.add("com.lorsaren.ios.loh.gold37");

        SKU_list1.add("com.lorsaren.ios.loh.gold41");
        SKU_list1.add("com.lorsaren.ios.loh.gold42");
        SKU_list1.add("com.lorsaren.ios.loh.gold43");
        SKU_list1.add("com.lorsaren.ios.loh.gold44");
        SKU_list1.add("com.lorsaren.ios.loh.gold45");
        SKU_list1.add("com.lorsaren.ios.loh.gold46");
        SKU_list1.add("com.lorsaren.ios.loh.gold47");
        SKU_list1.add("com.lorsaren.ios.loh.gold48");
        SKU_list1.add("com.lorsaren.ios.loh.gold49");

        Log.d(tag, "Creating IAB helper.");

        // The advertising ID is fetched on its own thread because the lookup blocks, and the
        // client refuses to run on the main thread.
        getIdThread();
        // Billing is set up last, after the SKU list is filled.
        initGooglePay();
    }

    /**
     * Reads the client's cached in-app purchases synchronously and replaces mPurchases with them.
     * Each PURCHASED item goes to buyFinishHandler, while pending ones are skipped. This
     * re-delivers purchases that were never consumed, such as one made just before the app was
     * killed. It throws when called before initGooglePay or after onDestroy has cleared
     * billingClient.
     */
    public void queryPurchases() {
        if (billingClient==null) {
            throw new IllegalArgumentException(" Purchase(); error . Please call init(); first!");
        }
        Log.d(tag,"queryPurchases");
        Purchase.PurchasesResult result=this.billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (result.getResponseCode()== BillingClient.BillingResponseCode.OK) {
            mPurchases=result.getPurchasesList();
            for (Purchase purchase : mPurchases) {
                Log.d(tag,"getPurchaseState:" + purchase.getPurchaseState());
                if (purchase.getPurchaseState()==Purchase.PurchaseState.PURCHASED) {
                    // Fields are joined by "$$$$" in this order: original JSON, signature, SKU,
                    // developer payload. Lua splits on that marker, e.g. J, S, K and P give
                    // "J$$$$S$$$$K$$$$P".
                    String purchaseInfo = purchase.getOriginalJson()+"$$$$"+purchase.getSignature().toString()+"$$$$"+ purchase.getSku()+"$$$$"+purchase.getDeveloperPayload();
                    Log.d(tag,"purchase.getOriginalJson():" + purchase.getOriginalJson());
                    Log.d(tag,"purchase.getSignature():" + purchase.getSignature());
                    // kill is false, so the handler stays registered and can receive several owned
                    // purchases in one pass.
                    callLuaFun2(buyFinishHandler,purchaseInfo,false);
                }
            }
        }
    }

    private  void initGooglePay()
    {
        Log.d(tag,"initGooglePay...");
        // enablePendingPurchases lets pending payments reach onPurchasesUpdated. This activity is
        // the listener for all purchase updates.
        this.billingClient=BillingClient.newBuilder(actInstance).setListener(this).enablePendingPurchases().build();
        Log.d(tag,"startConnection...");
        connectGooglePay(null);
    }
    /**
     * Runs consumeRequest on the UI thread once billing is connected. When not connected, it first
     * calls startConnection and runs the request only if setup returns OK. On any other setup
     * result, or on a disconnect, the request is dropped without a Lua callback. A call made while
     * a connection is still starting begins another startConnection.
     */
    private void connectGooglePay(final Runnable consumeRequest){
        if (!mIsServiceConnected) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(final BillingResult billingResult) {
                    if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK) {
                        Log.d(tag,"BillingClient is ready. You can query purchases here.");
                        // Set before the queued request runs, so calls made from inside that
                        // request skip reconnecting.
                        mIsServiceConnected=true;
                        if(consumeRequest != null){
                            actInstance.runOnUiThread(new Runnable() {
                                public void run() {
                                    consumeRequest.run();
                                }
                            });
                        }
                    }
                }
                @Override
                public void onBillingServiceDisconnected() {
                    // No reconnect is attempted here. The next connectGooglePay call reconnects.
                    mIsServiceConnected=false;
                    Log.d(tag,"onBillingServiceDisconnected.");
                }
            });
        }else{
            if(consumeRequest != null){
                actInstance.runOnUiThread(new Runnable() {
                    public void run() {
                        consumeRequest.run();
                    }
                });
            }
        }
    }


    /**
     * Cleared at the start of each getProductList and refilled by its response. buyProduct looks
     * up SkuDetails here by exact SKU. It is empty while a query is in flight, and
     * loadProduct_finish is 0 during that time.
     */
    private final List<SkuDetails> skuDetails_list=new ArrayList<SkuDetails>();
    /**
     * Replaced as a whole by queryPurchases and onPurchasesUpdated. consumeAsyncProduct and
     * logTenJinPurchaseEvent take the first entry whose SKU matches.
     */
    private List<Purchase> mPurchases=new ArrayList<>();

    /**
     * Runs on the UI thread via loadStoreProductList. It calls querySkuDetailsAsync directly
     * rather than through connectGooglePay, so it relies on the connection that initGooglePay
     * opened.
     */
    private void getProductList() {
        SkuDetailsParams.Builder skuDetailsParamsBuilder=SkuDetailsParams.newBuilder();
        List<String>skuList=SKU_list1;
        skuDetailsParamsBuilder.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

        skuDetails_list.clear();
        final String TAG = tag;
        billingClient.querySkuDetailsAsync(skuDetailsParamsBuilder.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                Log.d(TAG,"BillingClient is ready. You can query purchases here.");
                // On a non-OK result or a null list nothing happens: loadProduct_finish stays 0,
                // buyProduct keeps refusing, and Lua gets no price callback.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                    String sku_list ="";
                    for (SkuDetails skuDetails:list) {
                        String sku=skuDetails.getSku();
                        skuDetails_list.add(skuDetails);
                        // Only the first entry carries the currency code. Two details, priced at
                        // 990000 and 1990000 micros, give "USD&a:990000|b:1990000". Prices are
                        // micros, so 990000 means 0.99, and the order follows the returned list.
                        if(sku_list == ""){
                            sku_list = skuDetails.getPriceCurrencyCode() + "&" + skuDetails.getSku() +":"+skuDetails.getPriceAmountMicros();
                        }else{
                            sku_list += "|" + skuDetails.getSku() +":"+skuDetails.getPriceAmountMicros();
                        }
                    }
                    Log.d(TAG,  sku_list);
                    loadProduct_finish = 1;
                    price_list = sku_list;

                    // loadSkuCallback is released after this call.
                    callLuaFun(loadSkuCallback,sku_list);

                    // Prices reach Lua first. Owned, unconsumed purchases are then delivered to
                    // buyFinishHandler.
                    actInstance.queryPurchases();
                }
            }
        });

    }

    /**
     * Delivers each newly PURCHASED item to buyFinishHandler through callLuaFun, which releases
     * that handler after the call. buyProduct registers a fresh handler for each purchase. Pending
     * items are only logged, and they reach Lua later through queryPurchases once they complete.
     */
    @Override
    public void onPurchasesUpdated(final BillingResult billingResult, List<Purchase> purchases) {

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            mPurchases=purchases;
            for (Purchase purchase : purchases) {
                Log.d(tag,"Purchase successful.");
                if(purchase.getPurchaseState()==Purchase.PurchaseState.PURCHASED){
                    String purchaseInfo = purchase.getOriginalJson()+"$$$$"+purchase.getSignature().toString()+"$$$$"+ purchase.getSku()+"$$$$"+purchase.getDeveloperPayload();
                    Log.d(tag,"purchase.getOriginalJson():" + purchase.getOriginalJson());
                    Log.d(tag,"purchase.getSignature():" + purchase.getSignature());
                    callLuaFun(buyFinishHandler,purchaseInfo);
                } else if(purchase.getPurchaseState()==Purchase.PurchaseState.PENDING){
                    Log.d(tag,"purchase PENDING...:"+ purchase.getSku());
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d(actInstance.tag,"用户取消购买");
            // Handle an error caused by a user cancelling the purchase flow.
        }

    }


    /**
     * Shows the preloaded AdMob interstitial on the UI thread. If it is not loaded yet, nothing is
     * shown and nothing tells Lua.
     */
    public static void showInsertAd(){
        actInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (actInstance.mInterstitialAd.isLoaded()) {
                    actInstance.mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }
        });
    }

    public void getIdThread(){
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // This blocking call is the reason the lookup runs on its own thread. On any
                    // exception, advertisingId keeps its previous value.
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(actInstance);
                    advertisingId = adInfo.getId();
                    // check if user has opted out of tracking
                    boolean optOutEnabled = adInfo.isLimitAdTrackingEnabled();
                    Log.i(tag, "advertisingId" + advertisingId);
                    Log.i(tag, "optOutEnabled" + optOutEnabled);
                } catch (Exception e) {
                    Log.i(tag, "get adid error" + e.toString());
                    e.printStackTrace();
                }
            }
        });
        t.start();
    }

    /**
     * Gets the Supersonic singleton and registers this activity for offerwall events. The
     * offerwall itself starts only when Lua calls setOfferWallCallback, and app_key is not used
     * here.
     */
    private void initSupersonic( String app_key)
    {

        IntegrationHelper.validateIntegration(this);
        mSupersonicInstance=  SupersonicFactory.getInstance();
        //reportAppStarted
        SupersonicAdsAdvertiserAgent.getInstance().reportAppStarted(this);

        // add the OfferwallListener, this is done so that the developer will be able to know every time that a user completes the offers and is ready to get his reward.
        mSupersonicInstance.setOfferwallListener(this);

        SupersonicConfig.getConfigObj().setClientSideCallbacks(false);
        return;
    }




    boolean verifyDeveloperPayload(Purchase p)
    {
        String payload = p.getDeveloperPayload();
       return true;
    }

    /**
     * True only when the active network is Wi-Fi or Ethernet, so mobile data counts as not
     * connected. The Ethernet type is read by reflection; if the field is missing it is left out
     * and only Wi-Fi matches.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            NetworkInfo net = cm.getActiveNetworkInfo();
            List<Integer> netTypes = new ArrayList<>();
            netTypes.add(ConnectivityManager.TYPE_WIFI);
            try {
                Field fEthernet = ConnectivityManager.class.getDeclaredField("TYPE_ETHERNET");
                netTypes.add(fEthernet.getInt(null));
            } catch (NoSuchFieldException e) {
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            if (net != null && netTypes.contains(net.getType())) {
                return true;
            }
        }
        return  false;
    }



    public static String getLocalIpAddress()
    {
        return hostIPAdress;
    }

    @Override
    protected void onActivityResult(int requestCode , int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
         // Every activity result is passed to Facebook.callbackManager after the superclass has
         // handled it.
         Facebook.callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume()
    {
        // Supersonic may still be null if its worker thread in initApp has not finished, hence the
        // check.
        if(mSupersonicInstance != null)
            mSupersonicInstance.onResume(this);
        super.onResume();

        // Tenjin connects again on every resume, not just the first one.
        TenjinSDK instance = TenjinSDK.getInstance(this, "YOUR_TENJIN_API_KEY");
        instance.connect();

    }

    @Override
    public void onPause()
    {
        System.out.print("onPause...");
        if(mSupersonicInstance != null)
            mSupersonicInstance.onPause(this);

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if(fbRewardedVideoAd !=null){
            fbRewardedVideoAd.destroy();
            fbRewardedVideoAd = null;
        }
        super.onDestroy();
        // The connection ends only when the client reports ready. billingClient is then cleared,
        // and a later queryPurchases throws.
        if (billingClient != null && billingClient.isReady()){
            billingClient.endConnection();
            billingClient = null;
        }
    }

    /**
     * Lua entry point for a purchase. It refuses, with a tip to Lua, until product details have
     * loaded. Otherwise it queues work that runs on the UI thread once billing is connected: it
     * records the handler, sets the payload through HookUtil, finds the SkuDetails and launches
     * the billing flow. The result arrives in onPurchasesUpdated, not here.
     */
    public static void buyProduct(final String _product_id,final String server,final int luaFunctionId){

        final AppActivity that = AppActivity.actInstance;
        if(that.loadProduct_finish == 0){
            // kill is false, so showTipsCallback stays registered for later tips.
            callLuaFun2(showTipsCallback, "you shuold try it again later", false);
            return;
        }

        Log.d(that.tag,"buyProduct..." + _product_id);
        Log.d(that.tag,"server:" + server);


        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                actInstance.product_id=_product_id;
                // Writes the static field through the instance reference. This replaces the
                // handler that was set by loadStoreProductList.
                actInstance.buyFinishHandler=luaFunctionId;
                HookUtil.doSetPayloadToBillingClient(actInstance.billingClient,server);


                SkuDetails skuDetails=null;
                for(SkuDetails details:actInstance.skuDetails_list){
                    if(details.getSku().equals(_product_id)){
                        skuDetails=details;
                        break;
                    }
                }
                // An unknown SKU ends the purchase silently, and Lua gets no callback.
                if(skuDetails==null){
                    Log.d(actInstance.tag, "error sku,get skuDetails is null");
                    return;
                }
                BillingFlowParams billingFlowParams=BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();

                // The launch result is ignored. Success and failure both come through
                // onPurchasesUpdated.
                BillingResult result = actInstance.billingClient.launchBillingFlow(actInstance,billingFlowParams);

            }
        };
        that.connectGooglePay(runnable);
    }

    /**
     * Consumes the first purchase in mPurchases whose SKU matches, so it can be bought again. It
     * returns at once if billing has never connected. With no match, the token stays empty and the
     * request is still sent. The result is only logged, and mPurchases is left unchanged
     * afterwards.
     */
    public static void consumeAsyncProduct(final String _product_id) {
        if(!actInstance.mIsServiceConnected){
            return;
        }
        Iterator<Purchase> iterator=actInstance.mPurchases.iterator();
        String consumeToken="";
        String developerPayload = "";
        while (iterator.hasNext()){
            Purchase purchase=iterator.next();
            if(purchase.getSku().equals(_product_id)){
                consumeToken=purchase.getPurchaseToken();
                developerPayload = purchase.getDeveloperPayload();
                break;
            }
        }
        Log.d(actInstance.tag, "developerpayload:"+developerPayload);
        final ConsumeParams consumeParams=ConsumeParams.newBuilder().setPurchaseToken(consumeToken).setDeveloperPayload(developerPayload).build();
        final ConsumeResponseListener listener=new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK){
                    Log.d(actInstance.tag, "consume success..."+_product_id);
                }else{
                    Log.d(actInstance.tag, "consume failed..."+_product_id);
                }
            }
        };

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread after connectGooglePay confirms the connection.
                actInstance.billingClient.consumeAsync(consumeParams, listener);
            }
        };
        actInstance.connectGooglePay(runnable);
    }
    /**
     * The Lua function runs on the Cocos2d-x GL thread, where the Lua state lives. The function is
     * released after one call, so each id given to it works only once.
     */
    public static void callLuaFun(final int luaFunctionId,final String parm){
        actInstance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, parm);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
                Log.d(actInstance.tag,"luaFunctionId..."+ luaFunctionId);
                Log.d(actInstance.tag,"parm..." + parm);
            }
        });
    }

    /**
     * Same as callLuaFun, but the Lua function is released only when kill is true. Passing false
     * lets one id serve repeated calls, such as tips or several purchases.
     */
    public static void callLuaFun2(final int luaFunctionId,final String parm,final boolean kill){
        actInstance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, parm);
                if(kill){
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
                }
                Log.d(actInstance.tag,"luaFunctionId..."+ luaFunctionId);
                Log.d(actInstance.tag,"parm..." + parm);
            }
        });
    }
    /**
     * Stores the three Lua handlers and sets loadProduct_finish to 0, so buyProduct refuses to buy
     * until the new SKU response arrives. The query is then posted to the UI thread.
     */
    public static void loadStoreProductList(int buyhandler,int loadSkuCallBackParm,int showTipsCb){

        showTipsCallback =  showTipsCb;
        loadProduct_finish = 0;
        Log.d(actInstance.tag, "showTipsCallback..."+ showTipsCallback);

        Log.d(actInstance.tag,"loadStoreProductList..." + buyhandler);
        buyFinishHandler = buyhandler;
        loadSkuCallback = loadSkuCallBackParm;

        final AppActivity that = AppActivity.actInstance;
        that.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                actInstance.getProductList();
            }
        });
    }


    private void clearWaitConsumeTarget(String sk)
    {
        // Removes through the iterator so the list can shrink during the loop. Every entry with
        // the SKU is removed, not just the first.
        Iterator<Purchase> pChecks = checkLst.iterator();
        while(pChecks.hasNext())
        {
            Purchase p = pChecks.next();
            if(p.getSku().equals(sk))
            {
                Log.d(tag,"remove clearWaitConsumeTarget:..." +p.getSku());
                pChecks.remove();
            }
        }
    }

    public static String getCountryCode(){
        // Locale.getCountry returns an empty string when the locale has no country.
        String countrycode = getContext().getResources().getConfiguration().locale.getCountry();

        Log.d(actInstance.tag,"getCountryCode:..." + countrycode);

        return countrycode;
    }

    public static int test(int a){
        System.out.print("test outout: " + a);
        // Returns the argument plus one, e.g. 4 returns 5.
        return ++a;
    }

    public static void gotoGoogleStore()
    {
        String pn = actInstance.getPackageName();

        try {
            // Tries the store app's URI scheme first. If no activity handles it, the web page for
            // the same package opens instead.
            actInstance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pn)));
        } catch (ActivityNotFoundException anfe) {
            actInstance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pn)));
        }
    }

    public static void tracking(String str){
        Log.d(actInstance.tag,"tracking:..." + str);
    }

    public static void setIsAdaviable(int Adv){
        isAdaviable = Adv;
    }

    /////////////////////////offwall/////////
    @Override
    public void onOfferwallInitSuccess() {
        Log.d(tag,"onOfferwallInitSuccess");
    }

    @Override
    public void onOfferwallInitFail(SupersonicError error) {
        Log.d(tag,"onOfferwallInitFail " + error);
    }

    @Override
    public void onOfferwallOpened() {
        Log.d(tag,"onOfferwallOpened");
    }

    @Override
    public void onOfferwallShowFail(SupersonicError error) {
        Log.d(tag,"onOfferwallShowFail " + error);
    }

    /**
     * Sends totalCredits to Lua, not the credits just earned, then shows a tip. With no callback
     * registered, only logging happens. It returns true for every credit event.
     */
    @Override
    public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
        Log.d(tag,"onOfferwallAdCredited credits:" + credits +" totalCredits:" +totalCredits + " totalCreditsFlag:" +totalCreditsFlag);

        if(offerWallCallback != -1){
            callLuaFun(offerWallCallback,String.valueOf(totalCredits));

            callLuaFun2(showTipsCallback, "Great job", false);
        }

        return true;
    }

    @Override
    public void onGetOfferwallCreditsFail(SupersonicError error) {
        Log.d(tag,"onGetOfferwallCreditsFail " + error);
    }

    @Override
    public void onOfferwallClosed() {
        Log.d(tag,"onOfferwallClosed");
    }

    ///////////////////////////////////////offwall end/////////////////////////////////

    ///////////////////////////////////////interstitial //////////////////////////////
    @Override
    public void onInterstitialInitSuccess() {
        Log.d(tag,"onInterstitialInitSuccess");
        mInterstitialWasInitialized = true;
    }

    @Override
    public void onInterstitialInitFailed(SupersonicError error) {
        Log.d(tag,"onInterstitialInitFail " +error);
        mInterstitialWasInitialized = false;
    }

    @Override
    public void onInterstitialReady() {
        Log.d(tag,"onInterstitialReady");
    }

    @Override
    public void onInterstitialLoadFailed(SupersonicError error) {
        Log.d(tag,"onInterstitialLoadFailed " +error);
    }

    @Override
    public void onInterstitialOpen() {
        Log.d(tag,"onInterstitialOpen");
    }

    @Override
    public void onInterstitialClose() {
        Log.d(tag,"onInterstitialAdClosed");
    }

    @Override
    public void onInterstitialShowSuccess() {
        Log.d(tag,"onInterstitialShowSuccess");
    }

    @Override
    public void onInterstitialShowFailed(SupersonicError error) {
        Log.d(tag,"onInterstitialShowFail " + error);
    }

    @Override
    public void onInterstitialClick() {
        Log.d(tag,"onInterstitialAdClicked");
    }

    /////////////////////////////////////////////////interst end//////////////////////////////////////

    private void loadRewardedVideoAd(){
        // Each call builds a new RewardedAd and drops the previous reference. Load callbacks set
        // isAdaviable to 1 on success or -1 on failure.
        rewardedAd = new RewardedAd(this, "YOUR_REWARDED_AD_UNIT_ID");
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.

                isAdaviable = 1;
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // Ad failed to load.
                isAdaviable = -1;
                Log.d(tag,"onRewardedAdFailedToLoad errorCode:" + errorCode);
            }
        };

        this.rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
    }


    /**
     * Starts Audience Network and builds the rewarded video ad with its listener, but never calls
     * loadAd itself. The early return skips creating the ad while the SDK's own ad process is
     * running.
     */
    private void initFBAd() {
        AudienceNetworkAds.initialize(this);

        // 当前处于一个广告处理的流程中。当自定义 UI 时，我们需要这个方法来处理事件。
        if (AudienceNetworkAds.isInAdsProcess(this)) {
            return;
        }

        fbRewardedVideoAd = new RewardedVideoAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");

        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {

            @Override
            public void onError(Ad ad, AdError error) {
                // Rewarded video ad failed to load
                Log.e(tag, "Rewarded video ad failed to load: " + error.getErrorMessage());
                actInstance.fbIsLoading= false;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Rewarded video ad is loaded and ready to be displayed
                Log.d(tag, "Rewarded video ad is loaded and ready to be displayed!");
                actInstance.fbIsLoading= false;
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Rewarded video ad clicked
                Log.d(tag, "Rewarded video ad clicked!");
                // The click is tagged with the current channel id, which checkVideo sets.
                Facebook.logAdClickEvent(String.valueOf(curAdchannelId));
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Rewarded Video ad impression - the event will fire when the
                // video starts playing
                Log.d(tag, "Rewarded video ad impression logged!");
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Rewarded Video View Complete - the video has been played to the end.
                // You can use this event to initialize your reward
                Log.d(tag, "Rewarded video completed!");

                // Pays Lua "1" once, then clears the handler so a later completion cannot pay
                // again.
                if(loadAdCallbackHandler != -1){
                    callLuaFun(loadAdCallbackHandler,String.valueOf(1));
                    loadAdCallbackHandler = -1;
                }
            }

            @Override
            public void onRewardedVideoClosed() {
                // The Rewarded Video ad was closed - this can occur during the video
                // by closing the app, or closing the end card.
                Log.d(tag, "Rewarded video ad closed!");
            }
        };

        fbRewardedVideoAd.setAdListener(rewardedVideoAdListener);
    }

    public void showRewardDialog( Placement placement) {
        Log.d(tag,"showRewardDialog");
    }

    /**
     * Returns 1 when a rewarded ad is loaded, else 0, and in the 0 case starts a new load on the
     * UI thread. channel is only logged. A call made while a load is still in flight starts
     * another load, which replaces the pending ad.
     */
    public static int checkVideo(int channel){
        Log.d(actInstance.tag,"checkVideo:" + isAdaviable);
        Log.d(actInstance.tag,"checkVideo, channel = " + channel);
        curAdchannelId = 1;
        if(isAdaviable != 1){
            Log.d(actInstance.tag,"do loadRewardedVideoAd");
            actInstance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    actInstance.loadRewardedVideoAd();
                }
            });
            return 0;
        }else{
            return 1;
        }
    }

    /**
     * Stores cb and, if an ad is loaded, shows it on the UI thread. With no loaded ad nothing
     * happens, and cb stays set until a later reward uses it. The impression event is logged when
     * show is requested, before the ad opens.
     */
    public static void showVideo(final int cb){
        loadAdCallbackHandler = cb;

        Log.d(actInstance.tag,"showVideo, channel = " +  curAdchannelId);
        if(isAdaviable == 1)
        {
            final RewardedAdCallback adCallback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    // Ad opened.
                }
                @Override
                public void onRewardedAdClosed() {
                    // Ad closed.
                    isAdaviable = -1;

                    actInstance.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            actInstance.loadRewardedVideoAd();
                        }
                    });
                }
                @Override
                public void onUserEarnedReward(RewardItem item) {
                    // Set at once so a second showVideo cannot reuse the same ad before it closes.
                    isAdaviable = -1;
                    if(loadAdCallbackHandler != -1){
                        callLuaFun(loadAdCallbackHandler,String.valueOf(1));
                    loadAdCallbackHandler = -1;
                    }
                    // User earned reward.


                }
                @Override
                public void onRewardedAdFailedToShow(int errorCode) {
                    // Ad failed to display.
                    isAdaviable = -1;
                }
            };


            actInstance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    actInstance.rewardedAd.show(actInstance, adCallback);
                }
            });

            Facebook.logAdImpressionEvent(String.valueOf(curAdchannelId));
        }
    }

    /**
     * Shows the offerwall on the UI thread if it is available. The return value is checked
     * separately on the calling thread, so it can differ from what the UI thread finds.
     * mSupersonicInstance must already be set by the worker thread in initApp.
     */
    public static int showOfferWall(int cb)
    {
        offerWallCallback =  cb;

        actInstance.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                if (mSupersonicInstance.isOfferwallAvailable()) {
                    mSupersonicInstance.showOfferwall();
                } else {
                    Log.i(actInstance.tag, "Offerwall not available");
                }
            }
        });

        if (mSupersonicInstance.isOfferwallAvailable()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Stores pid as the offerwall user id and initializes the offerwall with it. This must run
     * before showOfferWall can find the offerwall available.
     */
    public static void setOfferWallCallback(final String pid)
    {
        FALLBACK_USER_ID = pid;
        Log.i(actInstance.tag, "pid:" + pid);

        mSupersonicInstance.initOfferwall(actInstance, APP_KEY, FALLBACK_USER_ID);
    }

    public static void ExitApp() {
        Log.i(actInstance.tag, "ExitApp");
        // Sends the user to the home screen, then System.exit ends the process without the normal
        // activity teardown.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        actInstance.startActivity(intent);
        System.exit(0);
    }

    public static String getProductPrice() {
        Log.d(actInstance.tag,"price:..." + price_list);
        return price_list;
    }

    //copy表情到storage
    private void assetsDataToSD(String toPath) throws IOException
    {
        // Copies a fixed list of GIFs from the assets folder res/emoji/ into toPath. Paths are
        // joined by plain concatenation, so toPath needs a trailing separator; e.g. "/d/" plus
        // "ok.gif" gives "/d/ok.gif". Existing files are overwritten. The first IOException stops
        // the remaining copies.
        List<String>files=new ArrayList<>();
        files.add("angry.gif");
        files.add("busy.gif");
        files.add("claphands.gif");
        files.add("confused.gif");
        files.add("go.gif");
        files.add("hi.gif");
        files.add("hide.gif");
        files.add("hmmm.gif");
        files.add("laugh.gif");
        files.add("no.gif");
        files.add("rich.gif");
        files.add("sleepy.gif");
        files.add("surprised.gif");
        files.add("trust.gif");
        files.add("good.gif");
        files.add("loveyou.gif");
        files.add("yes.gif");
        files.add("cool.gif");
        files.add("byebye.gif");
        files.add("ok.gif");
        files.add("yeah.gif");

        for(int i = 0; i < files.size(); ++i)
        {
            String filename = files.get(i);
            Log.i(actInstance.tag, "copy " + filename + " to sdcard");
            // The output file is opened before the asset. If an asset is missing, an empty target
            // file is already created and the exception then ends the loop.
            try (OutputStream myOutput = new FileOutputStream(toPath + filename);
                 InputStream myInput = actInstance.getAssets().open("res/emoji/" + filename))
            {
                byte[] buffer = new byte[1024];
                // read returns -1 at the end of the stream, and the loop stops on any length of 0
                // or less.
                int length = myInput.read(buffer);
                while(length > 0)
                {
                    myOutput.write(buffer, 0, length);
                    length = myInput.read(buffer);
                }

                myOutput.flush();
            }
        }
    }

    public static void copyGif2WritePath(final String path)
    {
        try
        {
            // Failures are only printed, and Lua gets no sign of them.
            actInstance.assetsDataToSD(path);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return;
    }

    public static void logTenJinEvent(String event)
    {
        TenjinSDK instance = TenjinSDK.getInstance(actInstance, "YOUR_TENJIN_API_KEY");
        instance.eventWithName(event);
    }

    public static void logTenJinPurchaseEvent(String product_id,float cost)
    {
        TenjinSDK instance = TenjinSDK.getInstance(actInstance, "YOUR_TENJIN_API_KEY");
        Iterator<Purchase> iterator = actInstance.mPurchases.iterator();
        while (iterator.hasNext()) {
            Purchase curPurchase = iterator.next();
            if (!curPurchase.getSku().equals(product_id)) {
                continue;
            }
            instance.transaction(curPurchase.getSku(), "USD", 1, cost, curPurchase.getOriginalJson(), curPurchase.getSignature());
            return;
        }
    }

    public static void logEvent(String event)
    {
        // Every event carries the same fixed character and level values, whatever the event name.
        Bundle bundle = new Bundle();
        bundle.putString("character", "test");
        bundle.putString("level", "0");
        actInstance.mFirebaseAnalytics.logEvent(event, bundle);
    }

    public static String getPushToken()
    {
        // getToken can return null before a token has been generated.
        String token = FirebaseInstanceId.getInstance().getToken();
        Log.i(actInstance.tag, "PushToken:" + token);
        return token;
    }

    /**
     * Resolves a device ID on a background thread. A stored shared-preferences value wins over the
     * value from readDeviceID and is saved back through saveDeviceID. If neither yields a
     * non-empty ID, GetDeviceId.getDeviceId supplies one. The result is then written to shared
     * preferences, and any exception is only printed.
     */
    private void getDeviceID()
    {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String deviceId = GetDeviceId.readDeviceID(actInstance);
                    Log.i(actInstance.tag, "getDeviceID readDeviceID:"+deviceId);
                    //取sharePreferences 中的deviceId
                    String localDeviceId = GetDeviceId.getSharePreferences(actInstance);
                    Log.i(actInstance.tag, "getDeviceID string:"+localDeviceId);
                    Log.i(actInstance.tag, "getDeviceID id :"+Utils.getDeviceId(actInstance));

                    if(localDeviceId != null){
                        if(!localDeviceId.equals(deviceId)){
                            GetDeviceId.saveDeviceID(localDeviceId,actInstance);
                            deviceId = localDeviceId;
                        }
                    }

                    if(deviceId == null || deviceId.isEmpty()){
                        Log.i(actInstance.tag, "app 没有缓存");
                        deviceId = GetDeviceId.getDeviceId(actInstance);
                    }

                    Log.i(actInstance.tag, "getDeviceID readDeviceID:"+deviceId);
                    GetDeviceId.saveSharedPreferences(actInstance,deviceId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        t.start();
    }

    public static String getAdId(){
        // "-1" until the advertising-ID thread succeeds.
        return actInstance.advertisingId;
    }

    public static String getAppVersion(){
        // Hard-coded rather than read from the installed package.
        return "2.22.7";
    }

    public static String getChannel(){
        return "google";
    }

    public static String getAppBuild(){
        return "60";
    }

    public static void permissionReq()
    {
        // Asks for external-storage write access. The answer updates allow_permission later in
        // onRequestPermissionsResult, so getPermission called right after this still returns the
        // old value.
        actInstance.requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, RC_REQUEST);
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order, skipping IPv6
     * addresses. It returns an empty string when none is found or when the lookup throws,
     * including when the interface list is null.
     */
    public String getHostIpAddress(){
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
