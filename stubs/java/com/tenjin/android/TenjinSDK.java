/* Stand-in for the Tenjin SDK: logs the session and each event as "TenjinStandIn". */
package com.tenjin.android;

import android.content.Context;
import android.util.Log;

public class TenjinSDK {
    private static final String TAG = "TenjinStandIn";
    private final String apiKey;

    private TenjinSDK(String apiKey) {
        this.apiKey = apiKey;
    }

    public static TenjinSDK getInstance(Context context, String apiKey) {
        return new TenjinSDK(apiKey);
    }

    /**
     * Only logs the key, whereas the real Tenjin SDK reports the session to Tenjin's servers.
     */
    public void connect() {
        Log.i(TAG, "connect " + apiKey);
    }

    public void eventWithName(String name) {
        Log.i(TAG, "event " + name);
    }

    public void transaction(String productName, String currencyCode, int quantity, double unitPrice,
            String purchaseData, String dataSignature) {
        Log.i(TAG, "transaction " + productName + " " + quantity + " x " + unitPrice + " " + currencyCode
                + " " + purchaseData + " " + dataSignature);
    }
}
