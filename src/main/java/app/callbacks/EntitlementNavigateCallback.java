/*
 * Leaves the paywall once the SDK reports the "Premium_Features" entitlement as active. It opens
 * the permissions screen when the paywall was reached from the walkthrough and the home recording
 * screen otherwise, then finishes the paywall. EntitlementUpdateCallback hands it to the SDK's
 * purchase update. An absent or inactive entitlement leaves the screen as it is, and errors are
 * only logged.
 */
package app.callbacks;

import android.content.Intent;
import android.util.Log;

import com.qonversion.android.sdk.dto.QonversionError;
import com.qonversion.android.sdk.dto.entitlements.QEntitlement;
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback;
import com.evnozo.glab.voicerecorder.Activity.HomePageRecordActivity;
import com.evnozo.glab.voicerecorder.Activity.Permissions;
import com.evnozo.glab.voicerecorder.Activity.Qonversion_paywall_second;

import java.util.Map;

public final class EntitlementNavigateCallback implements QonversionEntitlementsCallback {

    public final Qonversion_paywall_second paywall;

    @Override
    public void onSuccess(Map<String, QEntitlement> map) {
        QEntitlement entitlement = map.get("Premium_Features");
        if (entitlement != null && entitlement.isActive()) {
            if (this.paywall.fromWalkthrough) {
                this.paywall.startActivity(new Intent(this.paywall.getApplicationContext(), Permissions.class));
            } else {
                this.paywall.startActivity(new Intent(this.paywall.getApplicationContext(), HomePageRecordActivity.class));
            }
            // Finishing after startActivity keeps the paywall off the back stack.
            this.paywall.finish();
        }
    }

    @Override
    public void onError(QonversionError qonversionError) {
        Log.e("Error", qonversionError.toString());
    }
    public EntitlementNavigateCallback(Qonversion_paywall_second paywall) {
        super();
        this.paywall = paywall;
    }
}
