/*
 * Handles the close (cross) button on the paywall. It logs a "Cross" event under "soft_paywall",
 * then moves on without a purchase: to the permissions screen when the paywall came from the
 * walkthrough, otherwise to the home recording screen. Finally it finishes the paywall.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.evnozo.glab.voicerecorder.Activity.HomePageRecordActivity;
import com.evnozo.glab.voicerecorder.Activity.Permissions;
import com.evnozo.glab.voicerecorder.Activity.Qonversion_paywall_second;
import com.evnozo.glab.voicerecorder.VRApplication;

public final class PaywallCloseClickListener implements View.OnClickListener {

    public final Qonversion_paywall_second paywall;

    @Override
    public void onClick(View v) {
        VRApplication.logItemEvent("soft_paywall", "Cross");
        try {
            if (this.paywall.fromWalkthrough) {
                this.paywall.startActivity(new Intent(this.paywall.getApplicationContext(), Permissions.class));
            } else {
                this.paywall.startActivity(new Intent(this.paywall.getApplicationContext(), HomePageRecordActivity.class));
            }
            this.paywall.finish();
        }catch (Exception e) {
            e.printStackTrace();
    }

    }
    public PaywallCloseClickListener(Qonversion_paywall_second paywall) {
        super();
        this.paywall = paywall;
    }
}
