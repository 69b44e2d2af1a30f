/*
 * Handles the result of a subscription purchase made from the paywall sheet. On success it checks
 * the "Premium_Features" entitlement. When that entitlement is active, it saves the product id and
 * a "subs" flag of "yes", turns on the pro version and opens the next screen. Without it, it
 * writes "subs" as "no" and still navigates. Errors log an analytics event and show a generic
 * toast.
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

public final class PaywallPurchaseCallback implements QonversionEntitlementsCallback {
   public final PaywallFragment sheet;

   public PaywallPurchaseCallback(PaywallFragment sheet) {
      this.sheet = sheet;
   }

   @Override
   public final void onError(QonversionError error) {
      // A cancelled purchase gets the same event and toast as any other error code.
      VRApplication.logItemEvent("sh_paywall_bottom", "purchased_error");
      Toast.makeText(this.sheet.getContext(), this.sheet.getContext().getString(R.string.error_unknown), Toast.LENGTH_SHORT).show();
      if (error.getCode() != QonversionErrorCode.CanceledPurchase) {
         error.getCode();
         QonversionErrorCode billingUnavailable = QonversionErrorCode.BillingUnavailable;
      }
   }

   @Override
   public final void onSuccess(Map<String, QEntitlement> entitlements) {
      QEntitlement premium = entitlements.get("Premium_Features");
      // Both presence and an active state are required; an inactive entitlement falls to the else
      // branch.
      if (premium != null && premium.isActive()) {
         Toast.makeText(this.sheet.getContext(), this.sheet.getContext().getString(R.string.subs_pay), Toast.LENGTH_SHORT).show();
         AppSettings settings = this.sheet.remoteConfig;
         this.sheet.getContext();
         // The sheet's selected product id is kept under "purchaseToken" next to the "subs" flag.
         settings.putString2("purchaseToken", this.sheet.selectedProductId);
         settings = this.sheet.remoteConfig;
         this.sheet.getContext();
         settings.putString2("subs", "yes");
         // The pro version is turned on only here; the else branch leaves it as it was.
         this.sheet.remoteConfig.setProVersion(true);
         VRApplication.logItemEvent("sh_paywall_bottom", "purchased");
         // startPermission picks the permissions screen when true and the home screen otherwise.
         if (this.sheet.startPermission) {
            this.sheet.startActivity(new Intent(this.sheet.getContext(), Permissions.class));
         } else {
            this.sheet.startActivity(new Intent(this.sheet.getContext(), HomePageRecordActivity.class));
         }
      } else {
         VRApplication.logItemEvent("sh_paywall_bottom", "purchased_else");
         AppSettings settings = this.sheet.remoteConfig;
         this.sheet.getContext();
         // Even without an active entitlement the user leaves the paywall, with "subs" marked
         // "no".
         settings.putString2("subs", "no");
         if (this.sheet.startPermission) {
            this.sheet.startActivity(new Intent(this.sheet.getContext(), Permissions.class));
         } else {
            this.sheet.startActivity(new Intent(this.sheet.getContext(), HomePageRecordActivity.class));
         }
      }
   }
}
