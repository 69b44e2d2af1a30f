/* Stand-in for Google Play Billing's SkuDetails, as the Qonversion stand-in hands it out (see Qonversion). */
package com.android.billingclient.api;

public final class SkuDetails {
    private final long priceAmountMicros;
    private final String priceCurrencyCode;
    private final String freeTrialPeriod;

    /**
     * The library builds these from a JSON string.
     */
    public SkuDetails(long priceAmountMicros, String priceCurrencyCode, String freeTrialPeriod) {
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
        this.freeTrialPeriod = freeTrialPeriod;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getFreeTrialPeriod() {
        return freeTrialPeriod;
    }
}
