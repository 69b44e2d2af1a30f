/*
 * Requests the write-external-storage permission once more when the dialog's button is pressed.
 */
package common.internal.app.helpers;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.evnozo.glab.voicerecorder.SettingsPrefActivity;

/**
 * "Grant" in the storage-permission dialog: asks for the permission again (request code 100).
 */
public class GrantRationaleListener implements DialogInterface.OnClickListener {
    public final SettingsPrefActivity activity;

    public GrantRationaleListener(SettingsPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The result reaches the activity with request code 100; this listener does not dismiss
        // the dialog.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
    }
}
