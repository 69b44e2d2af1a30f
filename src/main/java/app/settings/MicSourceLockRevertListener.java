/*
 * Runs while the microphone source dialog is open. If VRApplication.isInitialized is true, it
 * re-checks the row for the current source and shows the recording_running toast, which undoes the
 * user's tap. Otherwise it does nothing, so the tap stands. The dialog is not dismissed either
 * way.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;
import com.evnozo.glab.voicerecorder.setting_screen.TueningActivity;

public final class MicSourceLockRevertListener implements DialogInterface.OnClickListener {
    public final TueningActivity activity;

    public MicSourceLockRevertListener(TueningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The row to restore comes from activity.getMicSourceIndex() at click time.
        if (VRApplication.isInitialized) {
            ((AlertDialog) dialogInterface).getListView().setItemChecked(this.activity.getMicSourceIndex(), true);
            Toast.makeText(this.activity.getApplicationContext(), R.string.recording_running, Toast.LENGTH_LONG).show();
        }
    }
}
