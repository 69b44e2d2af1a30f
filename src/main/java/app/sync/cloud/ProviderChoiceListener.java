/*
 * Handles a choice in the cloud provider dialog. The clicked item index is saved as cloud_provider
 * in the activity's preferences, passed to selectProvider, and then the dialog is closed.
 */
package app.sync.cloud;

import android.content.DialogInterface;

import com.evnozo.glab.voicerecorder.setting_screen.cloud.AutoSyncActivity;

public final class ProviderChoiceListener implements DialogInterface.OnClickListener {

    public final AutoSyncActivity activity;

    public ProviderChoiceListener(AutoSyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.settings.prefs.edit().putInt("cloud_provider", which).apply();
        activity.selectProvider(which);
        dialog.dismiss();
    }
}
