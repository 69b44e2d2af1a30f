/*
 * Handles the entitlement result of a purchase on the Qonversion_paywall_second screen. Errors are
 * logged and, unless the purchase was canceled, shown as a toast. On success it checks the
 * premium_plus entitlement. When that entitlement is active, it toasts, records the purchase,
 * marks the app as pro, opens the next screen and finishes the paywall. Otherwise it logs, stores
 * onetime as no and leaves the paywall open.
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

import java.util.Map;

public final class PremiumPlusEntitlementCallback implements QonversionEntitlementsCallback {
    public final Qonversion_paywall_second paywall;

    public PremiumPlusEntitlementCallback(Qonversion_paywall_second paywall) {
        this.paywall = paywall;
    }

    @Override
    public final void onError (QonversionError error) {
        VRApplication.logItemEvent("soft_paywall", "purchase_prod_error");

        QonversionErrorCode errorType = error.getCode();
        // A canceled purchase gets no toast; every other error code shows the SDK's additional
        // message.
        if (errorType != QonversionErrorCode.CanceledPurchase) {
            Toast.makeText(paywall.getApplicationContext(), error.getAdditionalMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onSuccess (Map<String, QEntitlement> entitlements) {
        // The lookup is case-sensitive and only this key counts; an entitlement that is missing or
        // inactive takes the else branch.
        QEntitlement premium = entitlements.get("premium_plus");
        if (premium != null && premium.isActive()) {
            // Grant access to the content

            Toast.makeText(
                    paywall.getApplicationContext(),
                    paywall.getApplicationContext().getString(R.string.item_pay),
                    Toast.LENGTH_SHORT
            ).show();

            // Stores the selected product ID under purchaseToken and sets the onetime flag and pro
            // version before navigating.
            paywall.appPrefs.putString2("purchaseToken", paywall.selectedProductId);
            paywall.appPrefs.putString2("onetime", "yes");
            paywall.appPrefs.setProVersion(true);

            VRApplication.logItemEvent("soft_paywall","purchased_prod");
            // When the paywall was opened from the walkthrough, the next screen is Permissions;
            // otherwise it is the home recording screen.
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
            VRApplication.logItemEvent("soft_paywall", "not_purchased_prod");
            paywall.appPrefs.putString2("onetime", "no");
        }
    }
}
