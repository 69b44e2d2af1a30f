/*
 * Entitlement check run before a subscription purchase on the paywall activity. It decides between
 * a fresh purchase and a plan change. With no active "Premium_Features" entitlement, it starts a
 * normal purchase. When one is active, it compares that entitlement's product with the product
 * selected on screen. It buys the same product again, or asks Qonversion to swap the old product
 * for the new one.
 */
package app.callbacks;

import android.util.Log;
import android.widget.Toast;

import com.qonversion.android.sdk.Qonversion;
import com.qonversion.android.sdk.dto.QonversionError;
import com.qonversion.android.sdk.dto.entitlements.QEntitlement;
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback;
import com.evnozo.glab.voicerecorder.Activity.Qonversion_paywall_ui_B;
import com.evnozo.glab.voicerecorder.R;

import java.util.Map;
import java.util.Objects;

public final class PaywallEntitlementCallback implements QonversionEntitlementsCallback {
   public final Qonversion_paywall_ui_B paywallActivity;

   public PaywallEntitlementCallback(Qonversion_paywall_ui_B paywallActivity) {
      this.paywallActivity = paywallActivity;
   }

   @Override
   public final void onError(QonversionError error) {
      // Any error is shown to the user as a no-internet message, whatever its real cause.
      Toast.makeText(this.paywallActivity.getApplicationContext(), this.paywallActivity.getApplicationContext().getString(R.string.txt_no_internet), Toast.LENGTH_LONG).show();
      Log.e("Error", error.toString());
   }

   @Override
   public final void onSuccess(Map<String, QEntitlement> entitlements) {
      QEntitlement premium = entitlements.get("Premium_Features");
      if (premium != null && premium.isActive()) {
         // The active product id is saved on the activity as pendingPlan before the comparison
         // reads it back.
         this.paywallActivity.pendingPlan = premium.getProductId();
         // The comparison ignores case, so "Monthly" and "monthly" count as the same plan and lead
         // to a plain purchase.
         if (this.paywallActivity.pendingPlan.equalsIgnoreCase(this.paywallActivity.selectedProductId)) {
            Qonversion_paywall_ui_B.startPurchase(this.paywallActivity);
         } else {
            Qonversion_paywall_ui_B paywall = this.paywallActivity;
            String oldProductId = this.paywallActivity.pendingPlan;
            Objects.requireNonNull(paywall);

            try {
               // Swaps the old product for the selected one, and reports the result to
               // PaywallPlanChangeCallback.
               Qonversion.getSharedInstance()
                  .updatePurchase(
                     paywall,
                     paywall.selectedProductId,
                     oldProductId,
                     new PaywallPlanChangeCallback(paywall)
                  );
            } catch (Exception e) {
               // A failure here is only printed; no dialog or toast tells the user that the plan
               // change did not start.
               e.printStackTrace();
            }
         }
      } else {
         // No entitlement, or an inactive one, means nothing to replace, so a normal purchase
         // starts.
         Qonversion_paywall_ui_B.startPurchase(this.paywallActivity);
      }
   }
}
