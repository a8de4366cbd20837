/*
 * Stand-in for Google Play services' advertising id: one random id for this run, tracking not
 * limited.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class AdvertisingIdClient {
    private static final String ID = UUID.randomUUID().toString();

    public static Info getAdvertisingIdInfo(Context context) {
        Log.i("AdsStandIn", "advertising id asked");
        return new Info();
    }

    public static class Info {
        public String getId() {
            return ID;
        }

        public boolean isLimitAdTrackingEnabled() {
            return false;
        }
    }
}
