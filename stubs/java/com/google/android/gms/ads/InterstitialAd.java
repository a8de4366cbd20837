/* Stand-in for Google Mobile Ads' interstitial; see MobileAds. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Loads without checking for an ad unit id; the SDK throws IllegalStateException then.
     */
    public void loadAd(AdRequest request) {
        final int error = MobileAds.takeLoadError();
        Log.i(MobileAds.TAG, "interstitial load " + adUnitId + (error == 0 ? ": filled" : ": error " + error));
        main.post(() -> {
            loaded = error == 0;
            if (loaded) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(error);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.i(MobileAds.TAG, "interstitial show " + adUnitId + (loaded ? "" : ": not loaded"));
        if (loaded) {
            loaded = false;
            // Reports closed at once, not when the user dismisses the ad as in the SDK.
            main.post(() -> {
                listener.onAdOpened();
                listener.onAdClosed();
            });
        }
    }
}
