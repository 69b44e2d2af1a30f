/* Stand-in for the Qonversion SDK's error codes (see Qonversion). */
package com.qonversion.android.sdk.dto;

public enum QonversionErrorCode {
    BillingUnavailable,
    CanceledPurchase,
    OfferingsNotFound
}
