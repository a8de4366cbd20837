/*
 * Stand-in for the Supersonic offerwall SDK; no offers are shown. initOfferwall reports success
 * and makes the wall available; showOfferwall reports opened, the credits awarded since the last
 * show (with the running total), then closed; not available, it fails to show. Answers arrive on
 * the main looper; what it is handed is logged as "SupersonicStandIn".
 */
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.supersonic.mediationsdk.logger.SupersonicError;

public class Supersonic {
    private static final String TAG = "SupersonicStandIn";
    private final Handler main = new Handler(Looper.getMainLooper());
    private OfferwallListener listener;
    private boolean available;
    private int awarded;
    private int total;

    Supersonic() {
    }

    /** The user completes offers worth these credits, paid out at the next show. */
    public void awardCredits(int credits) {
        awarded += credits;
    }

    public void setOfferwallListener(OfferwallListener listener) {
        this.listener = listener;
    }

    public void initOfferwall(Activity activity, String appKey, String userId) {
        Log.i(TAG, "initOfferwall " + appKey + " user " + userId);
        main.post(() -> {
            available = true;
            listener.onOfferwallInitSuccess();
        });
    }

    public boolean isOfferwallAvailable() {
        return available;
    }

    public void showOfferwall() {
        Log.i(TAG, "showOfferwall" + (available ? "" : ": not available"));
        main.post(() -> {
            if (!available) {
                listener.onOfferwallShowFail(new SupersonicError(509, "Offerwall not available"));
                return;
            }
            listener.onOfferwallOpened();
            if (awarded > 0) {
                total += awarded;
                listener.onOfferwallAdCredited(awarded, total, false);
                awarded = 0;
            }
            listener.onOfferwallClosed();
        });
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }
}
