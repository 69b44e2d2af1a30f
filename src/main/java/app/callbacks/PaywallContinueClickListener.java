/*
 * Continue button on the paywall. It opens the permissions screen when the paywall was reached
 * from the walkthrough and the home screen otherwise. Either way it finishes the paywall, so it is
 * no longer on the back stack.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.evnozo.glab.voicerecorder.Activity.HomePageRecordActivity;
import com.evnozo.glab.voicerecorder.Activity.Permissions;
import com.evnozo.glab.voicerecorder.Activity.Qonversion_paywall_ui_B;

public final class PaywallContinueClickListener implements View.OnClickListener {

    public final Qonversion_paywall_ui_B activity;

    public PaywallContinueClickListener(Qonversion_paywall_ui_B activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.fromWalkthrough) {
            activity.startActivity(new Intent(activity.getApplicationContext(), Permissions.class));
        } else {
            activity.startActivity(new Intent(activity.getApplicationContext(), HomePageRecordActivity.class));
        }
        activity.finish();
    }
}
