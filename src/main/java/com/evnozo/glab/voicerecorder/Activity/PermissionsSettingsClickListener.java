package com.evnozo.glab.voicerecorder.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

// Opens the settings to grant permissions
public final class PermissionsSettingsClickListener implements DialogInterface.OnClickListener {
    /**
     * Opens this app's details page in system settings, where the user can grant a permission.
     */
    public final Permissions.PermissionDeniedHandler owner;

    public PermissionsSettingsClickListener(Permissions.PermissionDeniedHandler parent) { this.owner = parent; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", owner.activity.getPackageName(), null);
        intent.setData(uri);
        // FLAG_ACTIVITY_NEW_TASK is needed because the start goes through the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.activity.getApplicationContext().startActivity(intent);
    }
}
