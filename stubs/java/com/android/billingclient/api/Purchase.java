/* Stand-in for the Play billing library (2.x form); see BillingClient. */
package com.android.billingclient.api;

import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String sku;
    private final String developerPayload;
    private final String purchaseToken = UUID.randomUUID().toString();
    private final String originalJson;

    /**
     * The library builds a purchase from its JSON and signature; this one builds the JSON from the
     * SKU and payload.
     */
    Purchase(String sku, String developerPayload) {
        this.sku = sku;
        this.developerPayload = developerPayload;
        try {
            originalJson = new JSONObject().put("productId", sku).put("purchaseToken", purchaseToken)
                    .put("purchaseState", PurchaseState.PURCHASED).put("developerPayload", developerPayload)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    /** The stand-in store holds no signing key: the signature only names the token. */
    public String getSignature() {
        return "unsigned:" + purchaseToken;
    }

    /**
     * Always PURCHASED here, whereas the library reads the state from the purchase JSON and can
     * give PENDING.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    public static class PurchasesResult {
        private final int responseCode;
        private final List<Purchase> purchases;

        PurchasesResult(int responseCode, List<Purchase> purchases) {
            this.responseCode = responseCode;
            this.purchases = purchases;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
