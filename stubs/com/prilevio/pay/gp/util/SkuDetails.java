/*
 * Stand-in for the login/pay SDK (not available here): a store product's details.
 */
package com.prilevio.pay.gp.util;

public class SkuDetails {
    private final String sku;
    private final String price;
    private final String title;
    private final String description;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;

    public SkuDetails(String sku, String price, String title, String description, long priceAmountMicros, String priceCurrencyCode) {
        this.sku = sku;
        this.price = price;
        this.title = title;
        this.description = description;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return "inapp";
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice_amount_micros() {
        return String.valueOf(priceAmountMicros);
    }

    public String getPrice_currency_code() {
        return priceCurrencyCode;
    }
}
