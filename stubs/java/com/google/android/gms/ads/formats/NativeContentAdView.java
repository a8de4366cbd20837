/* Stand-in for Google Mobile Ads' content ad view; see NativeAdView. */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;

public class NativeContentAdView extends NativeAdView {
    public NativeContentAdView(Context context) {
        super(context);
    }

    public void setAdvertiserView(View view) {
        register(view);
    }

    public void setLogoView(View view) {
        register(view);
    }
}
