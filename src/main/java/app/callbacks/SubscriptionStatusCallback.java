/*
 * Entitlements callback for the home screen that mirrors the purchase state into preferences. Subs
 * becomes yes only when Premium_Features is active, and onetime becomes yes only when premium_plus
 * is active; each is no otherwise. Errors are only logged, so the stored values keep what they
 * held before.
 */
package app.callbacks;

import android.util.Log;

import com.qonversion.android.sdk.dto.QonversionError;
import com.qonversion.android.sdk.dto.entitlements.QEntitlement;
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback;
import com.evnozo.glab.voicerecorder.Activity.HomePageRecordActivity;

import java.util.Map;

public final class SubscriptionStatusCallback implements QonversionEntitlementsCallback {

    public final HomePageRecordActivity activity;

    public SubscriptionStatusCallback(HomePageRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<String, QEntitlement> entitlements) {
        QEntitlement subscription_entitlement = entitlements.get("Premium_Features");
        QEntitlement onetime_payment_entitlement = entitlements.get("premium_plus");
        // An empty map writes no to both keys here; the checks below then write no again, since
        // both lookups return null.
        if (entitlements.isEmpty()) {
            activity.getApplicationContext();
            activity.preferences.putString2("subs", "no");
            activity.getApplicationContext();
            activity.preferences.putString2("onetime", "no");
        }
        if (subscription_entitlement != null && subscription_entitlement.isActive()) {
            activity.getApplicationContext();
            activity.preferences.putString2("subs", "yes");
        } else {
            activity.getApplicationContext();
            activity.preferences.putString2("subs", "no");
        }
        if (onetime_payment_entitlement != null && onetime_payment_entitlement.isActive()) {
            activity.getApplicationContext();
            activity.preferences.putString2("onetime", "yes");
        } else {
            activity.getApplicationContext();
            activity.preferences.putString2("onetime", "no");
        }
    }

    @Override
    public void onError(QonversionError error) {
        // Only the error's details are logged; preferences are not touched on failure.
        Log.w("error", error.getAdditionalMessage());
        Log.e("Error", error.toString());
    }
}
