// Stand-in for a Play Billing product. A test builds the ones it stages.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String type;
    private final String price;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;
    private final String description;

    public SkuDetails(String sku, String type, String price, long priceAmountMicros, String priceCurrencyCode, String description) {
        this.sku = sku;
        this.type = type;
        this.price = price;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
        this.description = description;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getDescription() {
        return description;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }
}
