/*
 * Confirms the quality dialog. It saves the checked option's value through the presenter's
 * saveRecordingFormat, the same call CodecClickListener makes. If VRApplication.isInitialized is
 * true, a recording_running toast is shown instead. The dialog is closed first in both cases, and
 * no on-screen label is updated here.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;
import com.evnozo.glab.voicerecorder.setting_screen.SettingsActivity;

public final class QualityChoiceClickListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;

    public QualityChoiceClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // The checked row is read only in the save path. A -1 position would make the list lookup
        // throw.
        if (!VRApplication.isInitialized) {
            int checkedItemPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
            ((SettingsPresenterImpl) this.activity.presenter).saveRecordingFormat(this.activity.qualityOptions.get(checkedItemPosition).value);
            return;
        }
        // The choice is dropped and the stored format stays as it was.
        Toast.makeText(this.activity.getApplicationContext(), R.string.recording_running, Toast.LENGTH_LONG).show();
    }
}
