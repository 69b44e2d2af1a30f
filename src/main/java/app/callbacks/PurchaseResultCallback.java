/*
 * Handles the result of buying from the paywall. If "Premium_Features" comes back active, it shows
 * a thank-you toast and saves the selected product id under "purchaseToken". It also sets "subs"
 * to "yes" and the pro flag in the app preferences, logs a purchase event, and leaves for the
 * permissions or home screen. Otherwise it logs "purchase_else", sets "subs" to "no" and stays on
 * the paywall.
 */
package app.callbacks;

import android.content.Intent;
import android.widget.Toast;

import com.qonversion.android.sdk.dto.QonversionError;
import com.qonversion.android.sdk.dto.QonversionErrorCode;
import com.qonversion.android.sdk.dto.entitlements.QEntitlement;
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback;
import com.evnozo.glab.voicerecorder.Activity.HomePageRecordActivity;
import com.evnozo.glab.voicerecorder.Activity.Permissions;
import com.evnozo.glab.voicerecorder.Activity.Qonversion_paywall_second;
import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;

import storage.AppSettings;

import java.util.Map;

public final class PurchaseResultCallback implements QonversionEntitlementsCallback {

    public final Qonversion_paywall_second paywall;

    @Override
    public void onSuccess(Map<String, QEntitlement> map) {
        QEntitlement entitlement = map.get("Premium_Features");
        if (entitlement != null && entitlement.isActive()) {
            // The toast uses the application context rather than the paywall, which is finished a
            // few lines later.
            Toast.makeText(paywall.getApplicationContext(), paywall.getApplicationContext().getString(R.string.subs_pay), Toast.LENGTH_SHORT).show();
            AppSettings settings = paywall.appPrefs;
            paywall.getApplicationContext();
            settings.putString2("purchaseToken", paywall.selectedProductId);
            settings = paywall.appPrefs;
            paywall.getApplicationContext();
            settings.putString2("subs", "yes");
            paywall.appPrefs.setProVersion(true);
            VRApplication.logItemEvent("soft_paywall", "purchase");
            if (paywall.fromWalkthrough) {
                paywall.startActivity(new Intent(paywall.getApplicationContext(), Permissions.class));
            } else {
                paywall.startActivity(new Intent(paywall.getApplicationContext(), HomePageRecordActivity.class));
            }
            // Finishing after startActivity keeps the paywall off the back stack.
            paywall.finish();
        } else {
            VRApplication.logItemEvent("soft_paywall", "purchase_else");
            AppSettings settings = paywall.appPrefs;
            paywall.getApplicationContext();
            // Only "subs" is changed here; purchaseToken and the pro flag keep whatever values
            // they had before.
            settings.putString2("subs", "no");
        }

    }

    /**
     * Errors are logged as an analytics event, and all but a cancelled purchase are shown; the user
     * stays on the paywall.
     */
    @Override
    public void onError(QonversionError qonversionError) {
        VRApplication.logItemEvent("soft_paywall", "purchase_error");
        if (qonversionError.getCode() != QonversionErrorCode.CanceledPurchase) {
            Toast.makeText(paywall.getApplicationContext(), qonversionError.getAdditionalMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public PurchaseResultCallback(Qonversion_paywall_second paywall) {
        super();
        this.paywall = paywall;
    }
}
