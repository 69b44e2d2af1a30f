/*
 * Closes the dialog when its button is pressed and does nothing else.
 */
package common.internal.app.helpers;

import android.content.DialogInterface;

import com.evnozo.glab.voicerecorder.SettingsPrefActivity;

/**
 * "Cancel" in the storage-permission dialog: closes it.
 */
public class CancelPermissionListener implements DialogInterface.OnClickListener {
    /**
     * Kept by the constructor; the click does not read it.
     */
    public final SettingsPrefActivity activity;

    public CancelPermissionListener(SettingsPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
