/* Stand-in for the Qonversion SDK's launch mode (see Qonversion). */
package com.qonversion.android.sdk.dto;

public enum QLaunchMode {
    Analytics,
    SubscriptionManagement
}
