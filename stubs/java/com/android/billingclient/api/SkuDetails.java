/* Stand-in for the Play billing library (2.x form); see BillingClient. */
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String currency;
    private final long priceMicros;

    /**
     * Takes fields directly, where the library parses a JSON string.
     */
    SkuDetails(String sku, String currency, long priceMicros) {
        this.sku = sku;
        this.currency = currency;
        this.priceMicros = priceMicros;
    }

    public String getSku() {
        return sku;
    }

    public String getPriceCurrencyCode() {
        return currency;
    }

    public long getPriceAmountMicros() {
        return priceMicros;
    }
}
