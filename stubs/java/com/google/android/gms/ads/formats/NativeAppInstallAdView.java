/* Stand-in for Google Mobile Ads' app-install ad view; see NativeAdView. */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;

public class NativeAppInstallAdView extends NativeAdView {
    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public void setIconView(View view) {
        register(view);
    }

    public void setPriceView(View view) {
        register(view);
    }

    public void setStoreView(View view) {
        register(view);
    }
}
