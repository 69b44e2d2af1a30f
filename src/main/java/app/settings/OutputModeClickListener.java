package app.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evnozo.glab.voicerecorder.setting_screen.TueningActivity;

/**
 * Maps list positions to audio source values 0, 1 and 5. Any other position keeps the current
 * source.
 */
public final class OutputModeClickListener implements DialogInterface.OnClickListener {
    public final TueningActivity activity;

    public OutputModeClickListener(TueningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        int checkedItemPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
        if (checkedItemPosition == 0) {
            this.activity.appSettings.setRecordingSource(0);
        } else if (checkedItemPosition == 1) {
            this.activity.appSettings.setRecordingSource(1);
        } else if (checkedItemPosition == 2) {
            this.activity.appSettings.setRecordingSource(5);
        }
        // The label is read back through getMicSourceIndex, so it shows the stored source even
        // when nothing changed.
        this.activity.microphoneText.setText(this.activity.micSourceLabels[this.activity.getMicSourceIndex()]);
    }
}
