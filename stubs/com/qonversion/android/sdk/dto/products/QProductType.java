/* Stand-in for the Qonversion SDK's product type (see Qonversion). */
package com.qonversion.android.sdk.dto.products;

public enum QProductType {
    Trial,
    Subscription,
    InApp
}
