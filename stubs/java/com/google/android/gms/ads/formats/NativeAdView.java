/*
 * Stand-in for Google Mobile Ads' native ad view: a FrameLayout whose registered asset views
 * become clickable for the ad that setNativeAd binds.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class NativeAdView extends FrameLayout {
    private final List<View> assets = new ArrayList<>();

    NativeAdView(Context context) {
        super(context);
    }

    void register(View view) {
        if (view != null) {
            assets.add(view);
        }
    }

    public void setHeadlineView(View view) {
        register(view);
    }

    public void setImageView(View view) {
        register(view);
    }

    public void setBodyView(View view) {
        register(view);
    }

    public void setCallToActionView(View view) {
        register(view);
    }

    public void setNativeAd(final NativeAd ad) {
        for (View view : assets) {
            view.setOnClickListener(v -> ad.recordClick());
        }
    }

    public void destroy() {
        removeAllViews();
        assets.clear();
    }
}
