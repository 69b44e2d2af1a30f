/* Stand-in for the Qonversion SDK's entitlement renew state (see Qonversion). */
package com.qonversion.android.sdk.dto.entitlements;

public enum QEntitlementRenewState {
    NonRenewable("non_renewable"),
    WillRenew("will_renew");

    private final String type;

    QEntitlementRenewState(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
