/* Stand-in for Google Mobile Ads' app-install native ad; see NativeAd. */
package com.google.android.gms.ads.formats;

import java.util.List;

public class NativeAppInstallAd extends NativeAd {
    private final Image icon;
    private final String price;
    private final String store;

    /**
     * Public here, so ads can be built directly; in the SDK only its loader makes them.
     */
    public NativeAppInstallAd(String headline, String body, String callToAction, List<Image> images,
            Image icon, String price, String store) {
        super(headline, body, callToAction, images);
        this.icon = icon;
        this.price = price;
        this.store = store;
    }

    public Image getIcon() {
        return icon;
    }

    public String getPrice() {
        return price;
    }

    public String getStore() {
        return store;
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
