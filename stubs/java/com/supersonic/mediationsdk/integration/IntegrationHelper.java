/* Stand-in for the Supersonic SDK's integration check: logs that it was asked. */
package com.supersonic.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper {
    public static void validateIntegration(Activity activity) {
        Log.i("SupersonicStandIn", "validateIntegration");
    }
}
