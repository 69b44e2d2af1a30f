/*
 * Applies the file count chosen in the activity's single-choice dialog. The dialog is dismissed
 * first. Unless VRApplication.isInitialized is set, the checked row then sets the trash size, the
 * stored index and the label together. While the flag is set, only a toast is shown and no setting
 * changes.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;
import com.evnozo.glab.voicerecorder.setting_screen.SettingRecordsActivity;

public final class FileLimitDialogListener implements DialogInterface.OnClickListener {
    public final SettingRecordsActivity activity;

    public FileLimitDialogListener(SettingRecordsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        if (!VRApplication.isInitialized) {
            // Rows map as 0 to 10, 1 to 20, 2 to 30 and 3 to 40, and trashSizeIndex equals the
            // row. Row 2, for example, gives setTrashSize(30), index 2 and the file30 label. Any
            // other position, such as -1 when no row is checked, changes nothing.
            int checkedItemPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
            if (checkedItemPosition == 0) {
                this.activity.settings.setTrashSize(10);
                this.activity.trashSizeIndex = 0;
                this.activity.fileNumberText.setText(R.string.file10);
                return;
            }
            if (checkedItemPosition == 1) {
                this.activity.settings.setTrashSize(20);
                this.activity.trashSizeIndex = 1;
                this.activity.fileNumberText.setText(R.string.file20);
                return;
            } else if (checkedItemPosition == 2) {
                this.activity.settings.setTrashSize(30);
                this.activity.trashSizeIndex = 2;
                this.activity.fileNumberText.setText(R.string.file30);
                return;
            } else {
                if (checkedItemPosition == 3) {
                    this.activity.settings.setTrashSize(40);
                    this.activity.trashSizeIndex = 3;
                    this.activity.fileNumberText.setText(R.string.file40);
                    return;
                }
                return;
            }
        }
        Toast.makeText(this.activity.getApplicationContext(), R.string.recording_running, Toast.LENGTH_LONG).show();
    }
}
