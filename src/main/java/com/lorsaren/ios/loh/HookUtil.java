package com.lorsaren.ios.loh;

import com.android.billingclient.api.BillingClient;

import java.lang.reflect.Field;

public class HookUtil {

    /**
     * Sets the developer payload that the next purchase of this client carries. The billing
     * library has no public setter for it, so the client's field is set by reflection; a failure
     * is only printed.
     */
    public static void doSetPayloadToBillingClient(BillingClient billingClient, String payload) {
        try {
            Field field = billingClient.getClass().getDeclaredField("developerPayload");
            field.setAccessible(true);
            field.set(billingClient, payload);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
