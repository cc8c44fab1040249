// Stand-in for Google Play Billing (billing can't be reached here): a product of the catalogue.
package com.android.billingclient.api;

public class SkuDetails {

    private final String sku;
    private final String price;
    private final String priceCurrencyCode;

    SkuDetails(String sku, String price, String priceCurrencyCode) {
        this.sku = sku;
        this.price = price;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    /** The stand-in has no discounts, so the original price is the price. */
    public String getOriginalPrice() {
        return price;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getOriginalJson() {
        return "{\"productId\":\"" + sku + "\",\"type\":\"" + BillingClient.SkuType.INAPP + "\",\"price\":\""
                + price + "\",\"price_currency_code\":\"" + priceCurrencyCode + "\"}";
    }
}
