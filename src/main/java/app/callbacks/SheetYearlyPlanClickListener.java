/*
 * Selects the yearly subscription on the paywall sheet, mirroring the monthly listener with
 * yearlyProductId, yearlyTrialText, the yearly tick and a pink yearly box.
 */
package app.callbacks;

import android.view.View;

import com.evnozo.glab.voicerecorder.R;

public final class SheetYearlyPlanClickListener implements View.OnClickListener {
	public final PaywallFragment paywallFragment;

	@Override
	public final void onClick(View v) {
		this.paywallFragment.paywallBinding.txtTrial.setVisibility(View.VISIBLE);
		this.paywallFragment.paywallBinding.cancelAnyTime.setVisibility(View.VISIBLE);
		this.paywallFragment.paywallBinding.tickYearly.setVisibility(View.VISIBLE);
		this.paywallFragment.paywallBinding.tickMonthly.setVisibility(View.GONE);
		this.paywallFragment.paywallBinding.tickOnetime.setVisibility(View.GONE);
		// Unlike the monthly listener, the button keeps start_free_trial even when yearlyTrialText
		// is empty, and the trial text is set as given.
		this.paywallFragment.paywallBinding.btnStartTrial.setText(this.paywallFragment.getContext().getString(R.string.start_free_trial));
		this.paywallFragment.paywallBinding.txtTrial.setText(this.paywallFragment.yearlyTrialText);
		// productType "subs" sends StartTrialClickListener down its
		// PaywallSheetEntitlementCallback path.
		this.paywallFragment.productType = "subs";
		this.paywallFragment.selectedProductId = this.paywallFragment.yearlyProductId;
		this.paywallFragment.paywallBinding.backgroundYearly.setBackgroundDrawable(
			this.paywallFragment.getContext().getResources().getDrawable(R.drawable.pink_empty_box));

		this.paywallFragment.paywallBinding.backgroundOneTime.setBackgroundDrawable(
			this.paywallFragment.getContext().getResources().getDrawable(R.drawable.grey_empty_box));

		this.paywallFragment.paywallBinding.backgroundMonthly.setBackgroundDrawable(
			this.paywallFragment.getContext().getResources().getDrawable(R.drawable.grey_empty_box));

	}

	public SheetYearlyPlanClickListener(PaywallFragment paywallFragment) {
		this.paywallFragment = paywallFragment;
	}
}
