package app.callbacks;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.evnozo.glab.voicerecorder.Activity.EditRecordActivity;

/**
 * Opens one of two paywall designs, chosen by the activity's useOldDesign flag, then closes the
 * dialog.
 */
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
            activity.startActivity(new Intent().setClassName(activity, "com.evnozo.glab.voicerecorder.Activity.Qonversion_paywall_second").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        else activity.startActivity(new Intent().setClassName(activity, "com.evnozo.glab.voicerecorder.Activity.Qonversion_paywall_ui_B").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        // Dismissed after starting the paywall, so the dialog does not remain behind it.
        dialog.dismiss();
    }
}
