/*
 * Confirms the minimum free space dialog. Rows 0 to 3 store the codes 1 to 4 through
 * setMinimumSpace and show the labels for 1GB, 100MB, 10MB and 5MB. Each label fills both the
 * short value text and the longer description. While VRApplication.isInitialized is true, nothing
 * is saved and a recording_running toast appears. The dialog is always closed first.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;
import com.evnozo.glab.voicerecorder.setting_screen.SettingRecordsActivity;

public final class MinSpaceClickListener implements DialogInterface.OnClickListener {
    public final SettingRecordsActivity activity;

    public MinSpaceClickListener(SettingRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        if (!VRApplication.isInitialized) {
            // The stored code is the position plus one, for example row 2 stores 3 and shows the
            // 10MB label.
            int checkedItemPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
            if (checkedItemPosition == 0) {
                this.activity.settings.setMinimumSpace(1);
                this.activity.freeSpaceText.setText(R.string.minimum_space_1GB);
                // The description template contains the token "%@", which is replaced by the
                // chosen size label. All four rows use this same template resource.
                this.activity.minimumSpaceText.setText(this.activity.getString(R.string.stop_and_save_recording_when_amount_of_free_space_reaches_100_mb).replace("%@", this.activity.getString(R.string.minimum_space_1GB)));
                return;
            } else if (checkedItemPosition == 1) {
                this.activity.settings.setMinimumSpace(2);
                this.activity.freeSpaceText.setText(R.string.minimum_space_100MB);
                this.activity.minimumSpaceText.setText(this.activity.getString(R.string.stop_and_save_recording_when_amount_of_free_space_reaches_100_mb).replace("%@", this.activity.getString(R.string.minimum_space_100MB)));
                return;
            } else if (checkedItemPosition == 2) {
                this.activity.settings.setMinimumSpace(3);
                this.activity.freeSpaceText.setText(R.string.minimum_space_10MB);
                this.activity.minimumSpaceText.setText(this.activity.getString(R.string.stop_and_save_recording_when_amount_of_free_space_reaches_100_mb).replace("%@", this.activity.getString(R.string.minimum_space_10MB)));
                return;
            } else if (checkedItemPosition == 3) {
                this.activity.settings.setMinimumSpace(4);
                this.activity.freeSpaceText.setText(R.string.minimum_space_5MB);
                this.activity.minimumSpaceText.setText(this.activity.getString(R.string.stop_and_save_recording_when_amount_of_free_space_reaches_100_mb).replace("%@", this.activity.getString(R.string.minimum_space_5MB)));
                return;
            } else {
                return;
            }
        }
        // The dialog is already dismissed at this point, so the user's choice is dropped.
        Toast.makeText(this.activity.getApplicationContext(), R.string.recording_running, Toast.LENGTH_LONG).show();
    }
}
