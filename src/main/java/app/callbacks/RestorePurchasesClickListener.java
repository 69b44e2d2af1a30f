/*
 * Restore purchases button on the paywall. It asks Qonversion to restore the user's purchases and
 * writes the result to the activity's settings as yes or no, under subs for Premium_Features and
 * onetime for premium_plus, with a toast for each outcome. An active subscription ends the
 * handling early. A restore error only shows the nothing-to-restore toast and leaves settings
 * unchanged.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.qonversion.android.sdk.Qonversion;
import com.qonversion.android.sdk.dto.QonversionError;
import com.qonversion.android.sdk.dto.entitlements.QEntitlement;
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback;
import com.evnozo.glab.voicerecorder.Activity.Qonversion_paywall_ui_B;
import com.evnozo.glab.voicerecorder.R;

import java.util.Map;

public final class RestorePurchasesClickListener implements View.OnClickListener {

    public final Qonversion_paywall_ui_B activity;

    public RestorePurchasesClickListener(Qonversion_paywall_ui_B activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Exceptions thrown while starting the restore are only logged, with no toast.
        try {
            Qonversion.getSharedInstance().restore(new QonversionEntitlementsCallback() {
                @Override
                public void onSuccess(Map<String, QEntitlement> entitlements) {
                    QEntitlement subscription_entitlement = entitlements.get("Premium_Features");
                    QEntitlement onetime_payment_entitlement = entitlements.get("premium_plus");
                    // An active subscription stores subs=yes and returns, so the onetime key keeps
                    // whatever value it held before.
                    if (subscription_entitlement != null && subscription_entitlement.isActive()) {
                        Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getString(R.string.restored_succesfully), Toast.LENGTH_SHORT).show();
                        activity.getApplicationContext();
                        activity.settings.putString2("subs", "yes");
                        return;
                    }
                    // Reached whenever the subscription is absent or inactive; a second toast for
                    // the one-time result follows below.
                    Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getString(R.string.nothing_restore), Toast.LENGTH_SHORT).show();
                    activity.getApplicationContext();
                    activity.settings.putString2("subs", "no");

                    if (onetime_payment_entitlement != null && onetime_payment_entitlement.isActive()) {
                        Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getString(R.string.restored_succesfully), Toast.LENGTH_SHORT).show();
                        activity.getApplicationContext();
                        activity.settings.putString2("onetime", "yes");
                    } else {
                        Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getString(R.string.nothing_restore), Toast.LENGTH_SHORT).show();
                        activity.getApplicationContext();
                        activity.settings.putString2("onetime", "no");
                    }

                }

                @Override
                public void onError(QonversionError error) {
                    Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getString(R.string.nothing_restore), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
