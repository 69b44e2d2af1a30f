/*
 * Handles the paywall's start button by checking Qonversion entitlements before buying. A "subs"
 * productType, in any letter case, hands the check to PaywallSheetEntitlementCallback. Any other
 * type uses an inline callback that refuses a repeat one-time purchase and otherwise calls
 * PaywallFragment.purchaseSelected.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.qonversion.android.sdk.Qonversion;
import com.qonversion.android.sdk.dto.QonversionError;
import com.qonversion.android.sdk.dto.entitlements.QEntitlement;
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback;
import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;

import java.util.Map;

public final class StartTrialClickListener implements View.OnClickListener {
	public final PaywallFragment paywallFragment;

	@Override
	public final void onClick(View view) {

		VRApplication.logItemEvent("sh_paywall_bottom", "StartTrial");
		try {
			// A null productType throws here and lands in the outer catch, so no check is made and
			// nothing is bought.
			if (this.paywallFragment.productType.equalsIgnoreCase("subs")) {

				PaywallFragment fragment = this.paywallFragment;

				try {
					Qonversion.getSharedInstance()
						.checkEntitlements(new PaywallSheetEntitlementCallback(fragment));
				} catch (Exception e) {

					e.printStackTrace();
				}
			} else {

				Qonversion.getSharedInstance()
					.checkEntitlements(new QonversionEntitlementsCallback() {
						@Override
						public void onError(QonversionError error) {

							// Any entitlement error is shown to the user as no internet.
							Log.e("Error", error.toString());
							Toast.makeText(StartTrialClickListener.this.paywallFragment.getContext(),
									StartTrialClickListener.this.paywallFragment.getContext().getString(R.string.txt_no_internet),
									Toast.LENGTH_LONG).show();
						}

						@Override
						public void onSuccess(Map<String, QEntitlement> entitlements) {

							QEntitlement premiumPlus = entitlements.get("premium_plus");

							if (premiumPlus != null && premiumPlus.isActive()) {

								// Only an active premium_plus whose renew-state type is
								// "non_renewable" blocks the purchase with the already-purchased
								// toast. An active renewable one, or none at all, goes on to
								// purchaseSelected.
								if (premiumPlus.getRenewState().getType().equalsIgnoreCase("non_renewable")) {

									Toast t = Toast.makeText(StartTrialClickListener.this.paywallFragment.getContext(),
											StartTrialClickListener.this.paywallFragment.getContext().getString(R.string.item_already_purchased),
											Toast.LENGTH_SHORT);
									t.show();
								} else {
									PaywallFragment activeFragment = StartTrialClickListener.this.paywallFragment;
									PaywallFragment.purchaseSelected(activeFragment);
								}
							} else {
								PaywallFragment inactiveFragment = StartTrialClickListener.this.paywallFragment;
								PaywallFragment.purchaseSelected(inactiveFragment);
							}
						}
					});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public StartTrialClickListener(PaywallFragment paywallFragment) {
		this.paywallFragment = paywallFragment;
	}
}
