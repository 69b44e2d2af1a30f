/*
 * Handles the result of a one-time purchase started from the paywall sheet. On success it looks
 * for the "premium_plus" entitlement. When that entitlement is active, it saves the purchase in
 * the sheet's settings, turns on the pro version and opens the next screen. Without it, it marks
 * the one-time purchase as "no" and still opens the next screen. Errors only log an event and show
 * a generic toast.
 */
package app.callbacks;

import android.content.Intent;
import android.widget.Toast;

import com.qonversion.android.sdk.dto.QonversionError;
import com.qonversion.android.sdk.dto.QonversionErrorCode;
import com.qonversion.android.sdk.dto.entitlements.QEntitlement;
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback;
import com.evnozo.glab.voicerecorder.Activity.HomePageRecordActivity;
import com.evnozo.glab.voicerecorder.Activity.Permissions;
import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;

import java.util.Map;

import storage.AppSettings;

public final class OnetimePurchaseCallback implements QonversionEntitlementsCallback {
   public final PaywallFragment sheet;

   public OnetimePurchaseCallback(PaywallFragment sheet) {
      this.sheet = sheet;
   }

   @Override
   public final void onError(QonversionError error) {
      // Every error code, including a cancelled purchase, logs this event and shows the same
      // unknown-error toast.
      VRApplication.logItemEvent("sh_paywall_bottom", "purchased_perror");
      Toast.makeText(this.sheet.getContext(), this.sheet.getContext().getString(R.string.error_unknown), Toast.LENGTH_SHORT).show();
      if (error.getCode() != QonversionErrorCode.CanceledPurchase) {
         error.getCode();
         QonversionErrorCode billingUnavailable = QonversionErrorCode.BillingUnavailable;
      }
   }

   @Override
   public final void onSuccess(Map<String, QEntitlement> entitlements) {
      QEntitlement premiumPlus = entitlements.get("premium_plus");
      // The entitlement must both exist and be active; a present but expired entitlement takes the
      // else branch.
      if (premiumPlus != null && premiumPlus.isActive()) {
         Toast.makeText(this.sheet.getContext(), this.sheet.getContext().getString(R.string.item_pay), Toast.LENGTH_SHORT).show();
         AppSettings settings = this.sheet.remoteConfig;
         this.sheet.getContext();
         // The sheet's selected product id is saved under "purchaseToken", so later reads see
         // which product was bought.
         settings.putString2("purchaseToken", this.sheet.selectedProductId);
         settings = this.sheet.remoteConfig;
         this.sheet.getContext();
         settings.putString2("onetime", "yes");
         // Pro is switched on only in this branch; the else branch does not switch it off.
         this.sheet.remoteConfig.setProVersion(true);
         VRApplication.logItemEvent("sh_paywall_bottom", "purchased_product");
         // The sheet's startPermission flag decides whether the permissions screen or the home
         // screen comes next.
         if (this.sheet.startPermission) {
            this.sheet.startActivity(new Intent(this.sheet.getContext(), Permissions.class));
         } else {
            this.sheet.startActivity(new Intent(this.sheet.getContext(), HomePageRecordActivity.class));
         }
      } else {
         VRApplication.logItemEvent("sh_paywall_bottom", "purchased_pelse");
         AppSettings settings = this.sheet.remoteConfig;
         this.sheet.getContext();
         // The flag is written as "no", but the user still moves on exactly as after a purchase.
         settings.putString2("onetime", "no");
         if (this.sheet.startPermission) {
            this.sheet.startActivity(new Intent(this.sheet.getContext(), Permissions.class));
         } else {
            this.sheet.startActivity(new Intent(this.sheet.getContext(), HomePageRecordActivity.class));
         }
      }
   }
}
