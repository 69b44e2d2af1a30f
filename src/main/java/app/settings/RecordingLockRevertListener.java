/*
 * While VRApplication.isInitialized is true, re-checks a fixed row in the dialog's list and shows
 * the recording_running toast, undoing the user's tap. Otherwise the tap stands. Unlike
 * MicSourceLockRevertListener, the row to restore is fixed when the listener is built.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;
import com.evnozo.glab.voicerecorder.setting_screen.TueningActivity;

public final class RecordingLockRevertListener implements DialogInterface.OnClickListener {
    public final TueningActivity activity;
    /**
     * This must be a valid row index in the dialog's list. It is captured once and not refreshed
     * later.
     */
    public final int position;

    public RecordingLockRevertListener(TueningActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (VRApplication.isInitialized) {
            ((AlertDialog) dialogInterface).getListView().setItemChecked(this.position, true);
            Toast.makeText(this.activity.getApplicationContext(), R.string.recording_running, Toast.LENGTH_LONG).show();
        }
    }
}
