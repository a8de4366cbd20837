/* Stand-in for Google Mobile Ads' content native ad; see NativeAd. */
package com.google.android.gms.ads.formats;

import java.util.List;

public class NativeContentAd extends NativeAd {
    private final Image logo;
    private final String advertiser;

    /**
     * Public here, so ads can be built directly; in the SDK only its loader makes them.
     */
    public NativeContentAd(String headline, String body, String callToAction, List<Image> images,
            Image logo, String advertiser) {
        super(headline, body, callToAction, images);
        this.logo = logo;
        this.advertiser = advertiser;
    }

    public Image getLogo() {
        return logo;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
