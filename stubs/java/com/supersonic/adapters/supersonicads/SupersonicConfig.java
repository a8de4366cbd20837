/* Stand-in for the Supersonic SDK's configuration: logs what it is set to. */
package com.supersonic.adapters.supersonicads;

import android.util.Log;

public class SupersonicConfig {
    private static final SupersonicConfig config = new SupersonicConfig();

    public static SupersonicConfig getConfigObj() {
        return config;
    }

    public void setClientSideCallbacks(boolean clientSideCallbacks) {
        Log.i("SupersonicStandIn", "clientSideCallbacks " + clientSideCallbacks);
    }
}
