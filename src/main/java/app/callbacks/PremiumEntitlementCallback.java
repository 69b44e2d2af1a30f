/*
 * Entitlement check for the paywall sheet that moves an existing subscriber past it. When
 * "Premium_Features" is active, it logs a purchase event and opens the permissions or home screen,
 * depending on the sheet's startPermission flag. Otherwise it does nothing, and errors are only
 * logged.
 */
package app.callbacks;

import android.content.Intent;
import android.util.Log;

import com.qonversion.android.sdk.dto.QonversionError;
import com.qonversion.android.sdk.dto.entitlements.QEntitlement;
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback;
import com.evnozo.glab.voicerecorder.Activity.HomePageRecordActivity;
import com.evnozo.glab.voicerecorder.Activity.Permissions;
import com.evnozo.glab.voicerecorder.VRApplication;

import java.util.Map;

public final class PremiumEntitlementCallback implements QonversionEntitlementsCallback {
   public final PaywallFragment paywall;

   public PremiumEntitlementCallback(PaywallFragment paywall) {
      this.paywall = paywall;
   }

   @Override
   public final void onError(QonversionError error) {
      Log.e("Error", error.toString());
   }

   @Override
   public final void onSuccess(Map<String, QEntitlement> entitlements) {
      QEntitlement premium = entitlements.get("Premium_Features");
      // There is no else branch, so a user without an active entitlement stays on the paywall
      // sheet.
      if (premium != null && premium.isActive()) {
         VRApplication.logItemEvent("sh_paywall_bottom", "purchased");
         if (this.paywall.startPermission) {
            this.paywall.startActivity(new Intent(this.paywall.getContext(), Permissions.class));
         } else {
            this.paywall.startActivity(new Intent(this.paywall.getContext(), HomePageRecordActivity.class));
         }
      }
   }
}
