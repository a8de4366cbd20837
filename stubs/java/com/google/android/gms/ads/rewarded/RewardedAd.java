/*
 * Stand-in for Google Mobile Ads' rewarded ad; see MobileAds. A show reports opened, the reward
 * and closed, after which the ad is no longer loaded; with nothing loaded it fails to show.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedAd {
    private static final int ERROR_CODE_NOT_READY = 3;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        final int error = MobileAds.takeLoadError();
        Log.i(MobileAds.TAG, "rewarded load " + adUnitId + (error == 0 ? ": filled" : ": error " + error));
        main.post(() -> {
            loaded = error == 0;
            if (loaded) {
                callback.onRewardedAdLoaded();
            } else {
                callback.onRewardedAdFailedToLoad(error);
            }
        });
    }

    public void show(Activity activity, final RewardedAdCallback callback) {
        Log.i(MobileAds.TAG, "rewarded show " + adUnitId + (loaded ? "" : ": not loaded"));
        final boolean shown = loaded;
        loaded = false;
        main.post(() -> {
            if (!shown) {
                callback.onRewardedAdFailedToShow(ERROR_CODE_NOT_READY);
                return;
            }
            // All three arrive at once, unlike the SDK, where the reward and the close follow the
            // user watching and dismissing.
            callback.onRewardedAdOpened();
            callback.onUserEarnedReward(new RewardItem());
            callback.onRewardedAdClosed();
        });
    }
}
