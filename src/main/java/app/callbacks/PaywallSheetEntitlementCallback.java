/*
 * Checks the user's Qonversion entitlements before buying the product selected on the paywall
 * sheet. With no active "Premium_Features" entitlement, or when it already comes from the selected
 * product, it hands off to PaywallFragment.purchaseSelectedFallback. Otherwise it asks Qonversion
 * to update the existing purchase from the current product to the selected one.
 */
package app.callbacks;

import android.util.Log;

import com.qonversion.android.sdk.Qonversion;
import com.qonversion.android.sdk.dto.QonversionError;
import com.qonversion.android.sdk.dto.entitlements.QEntitlement;
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback;

import java.util.Map;

public final class PaywallSheetEntitlementCallback implements QonversionEntitlementsCallback {
    public final PaywallFragment owner;

    @Override
    public final void onSuccess(Map<String, QEntitlement> map) {
        QEntitlement premiumEntitlement = map.get("Premium_Features");
        if (premiumEntitlement != null && premiumEntitlement.isActive()) {
            // planLabel is overwritten with the active product id, so the fragment keeps the
            // current plan after this call.
            owner.planLabel = premiumEntitlement.getProductId();
            if (owner.planLabel.equalsIgnoreCase(owner.selectedProductId)) {
                PaywallFragment.purchaseSelectedFallback(owner);
            } else {
                String currentProductId = owner.planLabel;
                // Exceptions from starting the update are only printed; no purchase callback runs
                // in that case.
                try {
                    Qonversion.getSharedInstance().updatePurchase(owner.getActivity(), owner.selectedProductId, currentProductId, new PremiumEntitlementCallback(owner));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            PaywallFragment.purchaseSelectedFallback(owner);
        }
    }

    public PaywallSheetEntitlementCallback(PaywallFragment qonversionPaywallSheet) {
        this.owner = qonversionPaywallSheet;
    }

    /**
     * Failure to fetch entitlements is only logged, so no purchase is started.
     */
    @Override
    public final void onError(QonversionError qonversionError) {
        Log.e("Error", qonversionError.toString());
    }
}
