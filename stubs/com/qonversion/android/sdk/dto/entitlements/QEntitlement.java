/* Stand-in for the Qonversion SDK's entitlement (see Qonversion). */
package com.qonversion.android.sdk.dto.entitlements;

public final class QEntitlement {
    private final String id;
    private final String productId;
    private final boolean active;
    private final QEntitlementRenewState renewState;

    public QEntitlement(String id, String productId, boolean active, QEntitlementRenewState renewState) {
        this.id = id;
        this.productId = productId;
        this.active = active;
        this.renewState = renewState;
    }

    public String getId() {
        return id;
    }

    public String getProductId() {
        return productId;
    }

    public boolean isActive() {
        return active;
    }

    public QEntitlementRenewState getRenewState() {
        return renewState;
    }
}
