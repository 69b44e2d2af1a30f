package app.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;
import com.evnozo.glab.voicerecorder.setting_screen.TueningActivity;

/**
 * Stops the list choice from changing while a recording is running.
 */
public final class BitrateLockRevertListener implements DialogInterface.OnClickListener {
    public final TueningActivity activity;
    public final int position;

    public BitrateLockRevertListener(TueningActivity tueningActivity, int position) {
        this.activity = tueningActivity;
        this.position = position;
    }

    // Keeps the previous choice selected while a recording is running.
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Re-checking the stored position undoes the user's tap in the visible list.
        if (VRApplication.isInitialized) {
            ((AlertDialog) dialogInterface).getListView().setItemChecked(this.position, true);
            Toast.makeText(this.activity.getApplicationContext(), R.string.recording_running, Toast.LENGTH_LONG).show();
        }
    }
}
