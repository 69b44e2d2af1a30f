/*
 * Click listener for a dialog on the edit-record screen. It opens one of two paywall screens,
 * chosen by the activity's useOldDesign flag, and then closes the dialog.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.view.View;

import com.evnozo.glab.voicerecorder.Activity.EditRecordActivity;
import com.evnozo.glab.voicerecorder.Activity.Qonversion_paywall_second;
import com.evnozo.glab.voicerecorder.Activity.Qonversion_paywall_ui_B;

public final class EditRecordPaywallClickListener implements View.OnClickListener {
    public final EditRecordActivity activity;
    public final AlertDialog dialog;

    public EditRecordPaywallClickListener(EditRecordActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (activity.useOldDesign)
            activity.startActivity(Qonversion_paywall_second.createStartIntent(activity));
        else activity.startActivity(Qonversion_paywall_ui_B.createIntent(activity));
        // Runs after either start call, so the dialog closes whichever paywall was chosen.
        dialog.dismiss();
    }
}
