/*
 * Click handler for the paywall's start-trial button. It logs an analytics event and then asks the
 * shared Qonversion instance for the user's entitlements. PaywallEntitlementCallback takes that
 * result and decides between a new purchase and a plan change.
 */
package app.callbacks;

import android.view.View;

import com.qonversion.android.sdk.Qonversion;
import com.evnozo.glab.voicerecorder.Activity.Qonversion_paywall_ui_B;
import com.evnozo.glab.voicerecorder.VRApplication;

import java.util.Objects;

public final class PaywallStartTrialClickListener implements View.OnClickListener {
   public final Qonversion_paywall_ui_B paywallActivity;

   public PaywallStartTrialClickListener(Qonversion_paywall_ui_B paywallActivity) {
      this.paywallActivity = paywallActivity;
   }

   @Override
   public final void onClick(View view) {
      VRApplication.logItemEvent("sh_paywall", "startTrial");

      try {
         Qonversion_paywall_ui_B paywall = this.paywallActivity;
         PaywallFragment sheet = Qonversion_paywall_ui_B.paywallSheet;
         Objects.requireNonNull(paywall);

         try {
            Qonversion.getSharedInstance().checkEntitlements(new PaywallEntitlementCallback(paywall));
         } catch (Exception e) {
            // Both try blocks only print the exception, so a failed check leaves the screen
            // unchanged and gives no message.
            e.printStackTrace();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
