/*
 * Stand-in for the Play billing library (2.x form); no store is reached. The catalog is what a
 * test put in with addProduct. A billing flow answers unpaid (USER_CANCELED) unless a
 * test's own call to payNextFlow made the next one pay: then the purchase, carrying the developer
 * payload that the app's HookUtil set in the private field, is owned by this client until it is
 * consumed. Answers arrive on the main looper; what it is handed is logged as "BillingStandIn".
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    private static final String TAG = "BillingStandIn";
    private static final Map<String, SkuDetails> catalog = new LinkedHashMap<>();
    private static boolean payNextFlow;

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Purchase> owned = new ArrayList<>();
    private boolean ready;
    /** No public setter, as in the library; the app's HookUtil sets it by reflection. */
    private String developerPayload;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Puts a product in the store's catalog (or changes its price). */
    public static void addProduct(String sku, String currency, long priceMicros) {
        catalog.put(sku, new SkuDetails(sku, currency, priceMicros));
    }

    /** Makes the next billing flow, of any client, pay. */
    public static void payNextFlow() {
        payNextFlow = true;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        Log.i(TAG, "startConnection");
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        Log.i(TAG, "endConnection");
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        Log.i(TAG, "querySkuDetails " + params.type + " " + params.skus);
        final List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails details : catalog.values()) {
            if (params.skus.contains(details.getSku())) {
                found.add(details);
            }
        }
        main.post(() -> responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        Log.i(TAG, "queryPurchases " + skuType + ": " + owned.size() + " owned");
        return new Purchase.PurchasesResult(BillingResponseCode.OK, new ArrayList<>(owned));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.skuDetails.getSku();
        Log.i(TAG, "launchBillingFlow " + sku + " payload " + developerPayload + (payNextFlow ? ": paid" : ": unpaid"));
        if (payNextFlow) {
            payNextFlow = false;
            final Purchase purchase = new Purchase(sku, developerPayload);
            owned.add(purchase);
            main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK),
                    Collections.singletonList(purchase)));
        } else {
            main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener consumeListener) {
        Log.i(TAG, "consume " + params.purchaseToken + " payload " + params.developerPayload);
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                owned.remove(purchase);
                code = BillingResponseCode.OK;
                break;
            }
        }
        final BillingResult result = new BillingResult(code);
        main.post(() -> consumeListener.onConsumeResponse(result, params.purchaseToken));
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;
    }
}
