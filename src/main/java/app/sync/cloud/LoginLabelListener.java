/*
 * Shows a name delivered by a successful Task on the sync settings screen, putting it into the
 * login_as string in the activity's login subtitle.
 */
package app.sync.cloud;

import com.google.android.gms.tasks.OnSuccessListener;
import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.setting_screen.cloud.AutoSyncActivity;

public final class LoginLabelListener implements OnSuccessListener<String> {

    public final AutoSyncActivity activity;

    public LoginLabelListener(AutoSyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String name) {
        activity.loginSubText.setText(activity.getString(R.string.login_as, name));
    }
}
