/* Stand-in for Facebook Audience Network: only what AppActivity.initFBAd uses, which nothing calls. */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
        Log.i("AudienceStandIn", "initialize");
    }

    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
