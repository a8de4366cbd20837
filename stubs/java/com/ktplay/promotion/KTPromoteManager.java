/* Stand-in for the KTPlay plug-in host: the parts of its API that a plug-in uses. */
package com.ktplay.promotion;

import android.content.Context;
import android.util.Log;

public class KTPromoteManager {
    /** The host's UI provider, which builds the views of promotion units. */
    public static KTPromoteUIProvider UIProvider;

    public static void onServiceAvailabilityChanged(Context context, KTPromoteService service, boolean available) {
        Log.i("KTPlayStandIn", service.serviceName() + " available: " + available);
    }
}
