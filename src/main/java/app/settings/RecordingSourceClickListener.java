/*
 * Stores the audio source for the checked row of the source dialog and then refreshes the
 * microphone label from the stored setting. The dialog is not dismissed here.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaRecorder;

import com.evnozo.glab.voicerecorder.setting_screen.TueningActivity;

/**
 * Maps list positions to the audio sources DEFAULT, MIC and CAMCORDER. Any other position keeps the
 * current source.
 */
public final class RecordingSourceClickListener implements DialogInterface.OnClickListener {
    public final TueningActivity activity;

    public RecordingSourceClickListener(TueningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Position -1, when no row is checked, matches no branch, so the source is left unchanged.
        int checkedItemPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
        if (checkedItemPosition == 0) {
            this.activity.appSettings.setRecordingSource(MediaRecorder.AudioSource.DEFAULT);
        } else if (checkedItemPosition == 1) {
            this.activity.appSettings.setRecordingSource(MediaRecorder.AudioSource.MIC);
        } else if (checkedItemPosition == 2) {
            this.activity.appSettings.setRecordingSource(MediaRecorder.AudioSource.CAMCORDER);
        }
        // The label is read back through getMicSourceIndex, not from the checked row.
        // micSourceLabels needs an entry for every index that method returns.
        this.activity.microphoneText.setText(this.activity.micSourceLabels[this.activity.getMicSourceIndex()]);
    }
}
