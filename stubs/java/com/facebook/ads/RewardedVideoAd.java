/* Stand-in for Facebook Audience Network: only what AppActivity.initFBAd uses, which nothing calls. */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class RewardedVideoAd implements Ad {
    private final String placementId;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        Log.i("AudienceStandIn", "listener set for " + placementId);
    }

    public void destroy() {
        Log.i("AudienceStandIn", "destroy " + placementId);
    }
}
