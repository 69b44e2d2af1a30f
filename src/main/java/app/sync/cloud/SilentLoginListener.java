package app.sync.cloud;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnSuccessListener;
import com.evnozo.glab.voicerecorder.setting_screen.cloud.AutoSyncActivity;

import logging.AppLog;

public final class SilentLoginListener implements OnSuccessListener<GoogleSignInAccount> {

    public final AutoSyncActivity activity;

    public SilentLoginListener(AutoSyncActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when an earlier Google sign-in is reused without showing a prompt, or when the sign-in
     * screen returns an account; hands the account to the activity.
     */
    @Override
    public void onSuccess(GoogleSignInAccount googleSignInAccount) {
        AppLog.log("Silent Login");
        activity.setupGoogleDrive(googleSignInAccount);
    }
}
