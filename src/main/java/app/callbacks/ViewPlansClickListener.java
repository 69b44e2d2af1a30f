/*
 * Click handler for the paywall's view-plans button. It logs an analytics event, builds a new
 * paywall sheet and shows it. The sheet is kept in the activity's static paywallSheet field.
 */
package app.callbacks;

import android.os.Bundle;
import android.view.View;

import com.evnozo.glab.voicerecorder.Activity.Qonversion_paywall_ui_B;
import com.evnozo.glab.voicerecorder.VRApplication;

public final class ViewPlansClickListener implements View.OnClickListener {
   public final Qonversion_paywall_ui_B paywallActivity;

   public ViewPlansClickListener(Qonversion_paywall_ui_B paywallActivity) {
      this.paywallActivity = paywallActivity;
   }

   @Override
   public final void onClick(View view) {
      VRApplication.logItemEvent("sh_paywall", "viewplans");

      try {
         Bundle arguments = new Bundle();
         // The activity's fromWalkthrough flag travels to the sheet as the "startpermission"
         // argument.
         arguments.putBoolean("startpermission", this.paywallActivity.fromWalkthrough);
         (Qonversion_paywall_ui_B.paywallSheet = new PaywallFragment()).setArguments(arguments);
         Qonversion_paywall_ui_B.paywallSheet.show(this.paywallActivity.getSupportFragmentManager(), Qonversion_paywall_ui_B.paywallSheet.getTag());
      } catch (Exception e) {
         // Any failure while building or showing the sheet is only printed, and no sheet appears.
         e.printStackTrace();
      }
   }
}
