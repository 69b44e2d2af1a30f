/*
 * Decides how a purchase on the paywall goes, from the user's current entitlements. If
 * "Premium_Features" is active, the active product id is stored in the paywall's placeholderText.
 * When that product equals the selected one, the paywall buys directly; otherwise the SDK is asked
 * to replace the active product with the selected one, and EntitlementNavigateCallback then leaves
 * the screen. Without that entitlement, the selected product is bought.
 */
package app.callbacks;

import android.util.Log;

import com.qonversion.android.sdk.Qonversion;
import com.qonversion.android.sdk.dto.QonversionError;
import com.qonversion.android.sdk.dto.entitlements.QEntitlement;
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback;
import com.evnozo.glab.voicerecorder.Activity.Qonversion_paywall_second;

import java.util.Map;
import java.util.Objects;

public final class EntitlementUpdateCallback implements QonversionEntitlementsCallback {

    public final Qonversion_paywall_second paywall;

    @Override
    public void onSuccess(Map<String, QEntitlement> map) {
        QEntitlement entitlement = map.get("Premium_Features");
        if (entitlement != null && entitlement.isActive()) {
            this.paywall.placeholderText = entitlement.getProductId();
            String activeProductId = this.paywall.placeholderText;
            // Letter case is ignored, so two ids that differ only in case count as the same
            // product.
            if (activeProductId.equalsIgnoreCase(this.paywall.selectedProductId)) {
                Qonversion_paywall_second.purchaseSelectedProduct(this.paywall);
            } else {
                activeProductId = this.paywall.placeholderText;
                Qonversion_paywall_second screen = this.paywall;
                Objects.requireNonNull(screen);

                try {
                    // Argument order matters here: the new selected product comes first, then the
                    // active product being replaced; any exception is printed and swallowed.
                    Qonversion.getSharedInstance().updatePurchase(screen, screen.selectedProductId, activeProductId, new EntitlementNavigateCallback(screen));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Qonversion_paywall_second.purchaseSelectedProduct(this.paywall);
        }

    }

    @Override
    public void onError(QonversionError qonversionError) {
        Log.e("Error", qonversionError.toString());
    }
    public EntitlementUpdateCallback(Qonversion_paywall_second paywall) {
        super();
        this.paywall = paywall;
    }
}
