/*
 * Stand-in for Google Mobile Ads (17.x form); no ad network is reached. Interstitial and rewarded
 * loads fill, as test ad units do, unless failNextLoad made the next one fail. Answers arrive on
 * the main looper; what the ads are handed is logged as "AdsStandIn".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static final String TAG = "AdsStandIn";
    private static int nextLoadError;

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        Log.i(TAG, "initialize");
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    /** Makes the next interstitial or rewarded load fail with this error code. */
    public static void failNextLoad(int errorCode) {
        nextLoadError = errorCode;
    }

    /** For the stand-in's ads: the error code of the load being made, 0 when it fills. */
    public static int takeLoadError() {
        int error = nextLoadError;
        nextLoadError = 0;
        return error;
    }
}
