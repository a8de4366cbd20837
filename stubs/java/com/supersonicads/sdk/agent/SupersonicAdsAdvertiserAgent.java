/* Stand-in for the Supersonic advertiser agent: logs that the app started. */
package com.supersonicads.sdk.agent;

import android.content.Context;
import android.util.Log;

public class SupersonicAdsAdvertiserAgent {
    private static final SupersonicAdsAdvertiserAgent agent = new SupersonicAdsAdvertiserAgent();

    public static SupersonicAdsAdvertiserAgent getInstance() {
        return agent;
    }

    public void reportAppStarted(Context context) {
        Log.i("SupersonicStandIn", "reportAppStarted");
    }
}
