/* Stand-in for the Facebook SDK's set-up: there is nothing to set up, so it only logs. */
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
        Log.i("FacebookStandIn", "sdkInitialize");
    }
}
