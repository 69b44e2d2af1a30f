/*
 * Dialog button handler that restores the activity's default storage settings on click, whichever
 * button index arrives.
 */
package app.settings;

import android.content.DialogInterface;

import com.evnozo.glab.voicerecorder.setting_screen.SupportActivity;

public final class RestoreDefaultsListener implements DialogInterface.OnClickListener {
    public final SupportActivity activity;

    public RestoreDefaultsListener(SupportActivity supportActivity) {
        this.activity = supportActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.storageSettings.restoreDefaults();
    }
}
