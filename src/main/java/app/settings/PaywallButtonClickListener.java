/*
 * Button handler inside a dialog. It opens one of two paywall screens, picked by
 * settingsActivity.useOldDesign, and then closes the dialog that holds the button.
 */
package app.settings;

import android.app.AlertDialog;
import android.view.View;

import com.evnozo.glab.voicerecorder.Activity.Qonversion_paywall_second;
import com.evnozo.glab.voicerecorder.Activity.Qonversion_paywall_ui_B;
import com.evnozo.glab.voicerecorder.setting_screen.SettingsActivity;

public final class PaywallButtonClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final SettingsActivity settingsActivity;

    public PaywallButtonClickListener(SettingsActivity settingsActivity, AlertDialog alertDialog) {
        this.settingsActivity = settingsActivity;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        // True starts Qonversion_paywall_second and false starts Qonversion_paywall_ui_B. Each
        // comes from that class's own intent factory.
        if (this.settingsActivity.useOldDesign) {
            this.settingsActivity.startActivity(Qonversion_paywall_second.createStartIntent(this.settingsActivity));
        } else {
            this.settingsActivity.startActivity(Qonversion_paywall_ui_B.createIntent(this.settingsActivity));
        }
        // The dialog is closed in both branches, after the new screen is requested.
        this.dialog.dismiss();
    }
}
