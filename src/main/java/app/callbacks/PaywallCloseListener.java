/*
 * Close button for the paywall sheet: logs a "Cross" event under "QPremium", then dismisses the
 * static sheet.
 */
package app.callbacks;

import android.view.View;

import com.evnozo.glab.voicerecorder.Activity.Qonversion_paywall_ui_B;
import com.evnozo.glab.voicerecorder.VRApplication;

public final class PaywallCloseListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        VRApplication.logItemEvent("QPremium", "Cross");
        // Failures while dismissing are printed and swallowed, so the tap cannot crash the screen.
        try {
            Qonversion_paywall_ui_B.paywallSheet.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
