package common.internal.app.helpers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.evnozo.glab.voicerecorder.SettingsPrefActivity;

/**
 * "Grant" once the system no longer asks: opens the app's settings page, where the permission is given.
 */
public class GrantSettingsListener implements DialogInterface.OnClickListener {
    public final SettingsPrefActivity activity;

    public GrantSettingsListener(SettingsPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A package: URI with the app's own package name selects its details page. startActivity
        // sends no result back here.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
