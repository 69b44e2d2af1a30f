/*
 * Button on the permissions screen: when Utils.checkPermissions returns true it navigates home,
 * otherwise it requests Utils.requiredPermissions through the activity's permissionLauncher.
 */
package app.callbacks;

import android.view.View;

import app.ui.Utils;
import com.evnozo.glab.voicerecorder.Activity.Permissions;

public final class PermissionsClickListener implements View.OnClickListener {

    public final Permissions activity;

    public PermissionsClickListener(Permissions activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean allGranted = Utils.checkPermissions(activity.getApplicationContext());
        if (allGranted) {
            Permissions.navigateToHome(activity);
        } else {
            activity.permissionLauncher.launch(Utils.requiredPermissions);
        }
    }
}
