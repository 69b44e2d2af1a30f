package he;

import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.evnozo.glab.voicerecorder.Activity.HomePageRecordActivity;
import com.evnozo.glab.voicerecorder.Activity.Qonversion_paywall_second;
import com.evnozo.glab.voicerecorder.Activity.Qonversion_paywall_ui_B;
import com.evnozo.glab.voicerecorder.Activity.SplashActivity;
import com.evnozo.glab.voicerecorder.Activity.WalkThrough;

/**
 * Runs when the splash screen's remote-config fetch completes, whatever its outcome: a first run (no
 * "LOGIN" stored) goes to the walkthrough, any other start to the paywall or home as the splash
 * screen's "yes" branch chooses.
 */
public final class InitialConfigFetchListener implements OnCompleteListener<Boolean> {
    public final SplashActivity activity;

    public InitialConfigFetchListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        Class<?> next;
        // An empty "LOGIN" marks a first run, which always goes to the walkthrough, even for a
        // premium user.
        if (activity.prefs.getString("LOGIN").isEmpty()) {
            next = WalkThrough.class;
        } else if (activity.prefs.getPremiumDialogAllowed() && !activity.isPremium) {
            next = activity.useOldDesign ? Qonversion_paywall_second.class : Qonversion_paywall_ui_B.class;
        } else {
            next = HomePageRecordActivity.class;
        }
        activity.startActivity(new Intent(activity.getApplicationContext(), next));
        // Finishing the splash keeps Back from returning to it.
        activity.finish();
    }
}
