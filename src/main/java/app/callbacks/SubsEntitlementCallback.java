/*
 * Handles the entitlement result of a purchase on the Qonversion_paywall_ui_B screen. Errors are
 * logged and, unless the purchase was canceled, shown as a toast. On success it checks the
 * Premium_Features entitlement. When that entitlement is active, it records the purchase, sets the
 * subs flag and pro version, opens the next screen and finishes the paywall. When it is inactive,
 * it still opens the next screen, without finishing, and stores subs as no.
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
import com.evnozo.glab.voicerecorder.Activity.Qonversion_paywall_ui_B;
import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;

import java.util.Map;

public final class SubsEntitlementCallback implements QonversionEntitlementsCallback {
    public final Qonversion_paywall_ui_B paywall;

    public SubsEntitlementCallback(Qonversion_paywall_ui_B paywall) {
        this.paywall = paywall;
    }

    @Override
    public final void onError (QonversionError error) {
        VRApplication.logItemEvent(
                "sh_paywall",
                "purchase_error"
        );

        QonversionErrorCode errorType = error.getCode();
        // Cancellation is skipped, so backing out of the purchase shows no message.
        if (errorType != QonversionErrorCode.CanceledPurchase) {
            Toast.makeText(paywall.getApplicationContext(), error.getAdditionalMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onSuccess (Map<String, QEntitlement> entitlements) {
        // Only this exact, case-sensitive key counts; a missing or inactive entitlement falls to
        // the else branch.
        QEntitlement premium = entitlements.get("Premium_Features");
        if (premium != null && premium.isActive()) {
            // Grant access to the content

            Toast.makeText(
                    paywall.getApplicationContext(),
                    paywall.getApplicationContext().getString(R.string.subs_pay),
                    Toast.LENGTH_SHORT
            ).show();

            // Writes to the paywall's settings object and sets subs, where the one-time purchase
            // callback sets onetime instead.
            paywall.settings.putString2("purchaseToken", paywall.selectedProductId);
            paywall.settings.putString2("subs", "yes");
            paywall.settings.setProVersion(true);

            VRApplication.logItemEvent("sh_paywall", "purchased");

            if (paywall.fromWalkthrough)
                paywall.startActivity(
                        new Intent(
                                paywall.getApplicationContext(),
                                Permissions.class
                        )
                );
            else
                paywall.startActivity(
                        new Intent(
                                paywall.getApplicationContext(),
                                HomePageRecordActivity.class
                        )
                );

            paywall.finish();
        } else {
            // The choice of screen matches the success branch, but finish() is not called and the
            // pro version is not set.
            if (paywall.fromWalkthrough)
                paywall.startActivity(
                        new Intent(
                                paywall.getApplicationContext(),
                                Permissions.class
                        )
                );
            else
                paywall.startActivity(
                        new Intent(
                                paywall.getApplicationContext(),
                                HomePageRecordActivity.class
                        )
                );
            VRApplication.logItemEvent("sh_paywall", "purchase_else");
            paywall.settings.putString2("subs", "no");
        }
    }
}
