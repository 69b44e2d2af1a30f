/*
 * Handles a Qonversion entitlements result for the paywall activity. When the Premium_Features
 * entitlement is present and active, it opens Permissions if the paywall was reached from the
 * walkthrough, otherwise HomePageRecordActivity, and then finishes the paywall. A missing or
 * inactive entitlement changes nothing, and an error is only logged.
 */
package app.callbacks;

import android.content.Intent;
import android.util.Log;

import com.qonversion.android.sdk.dto.QonversionError;
import com.qonversion.android.sdk.dto.entitlements.QEntitlement;
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback;
import com.evnozo.glab.voicerecorder.Activity.HomePageRecordActivity;
import com.evnozo.glab.voicerecorder.Activity.Permissions;
import com.evnozo.glab.voicerecorder.Activity.Qonversion_paywall_ui_B;

import java.util.Map;

public final class PaywallPlanChangeCallback implements QonversionEntitlementsCallback {
    public final Qonversion_paywall_ui_B paywallActivity;
    public PaywallPlanChangeCallback(Qonversion_paywall_ui_B paywallActivity){
        this.paywallActivity = paywallActivity;
    }

    @Override
    public void onSuccess(Map<String, QEntitlement> entitlements) {
        QEntitlement permission = entitlements.get("Premium_Features");
        if (permission != null && permission.isActive()) {
            if(paywallActivity.fromWalkthrough){
                paywallActivity.startActivity(new Intent(paywallActivity.getApplicationContext(), Permissions.class));
            }else{
                paywallActivity.startActivity(new Intent(paywallActivity.getApplicationContext(), HomePageRecordActivity.class));
            }
            // Finishing after starting the next screen removes the paywall from the back stack, so
            // pressing back does not return to it.
            paywallActivity.finish();
        }
    }

    @Override
    public void onError(QonversionError error) {
        Log.e("Error",error.toString());
    }
}
