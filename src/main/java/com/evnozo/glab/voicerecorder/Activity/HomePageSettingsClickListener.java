package com.evnozo.glab.voicerecorder.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

// Lambda: open settings to adjust permissions
public final class HomePageSettingsClickListener implements DialogInterface.OnClickListener {
    /**
     * Opens this app's details page in system settings, where the user can grant a permission that
     * was denied.
     */
    public final HomePageRecordActivity.PermissionDeniedHandler owner;

    public HomePageSettingsClickListener(HomePageRecordActivity.PermissionDeniedHandler parent) { this.owner = parent; }

    @Override
    public final void onClick(DialogInterface di, int which) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", owner.activity.getPackageName(), null);
        intent.setData(uri);
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed because the start goes through the
        // application context, not an activity.
        intent.setFlags(268435456);
        owner.activity.getApplicationContext().startActivity(intent);
    }
}
