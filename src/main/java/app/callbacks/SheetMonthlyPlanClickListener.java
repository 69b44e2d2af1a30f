/*
 * Selects the monthly subscription on the paywall sheet. It sets productType to "subs", which
 * StartTrialClickListener reads, and selectedProductId to monthlyProductId. It redraws the three
 * plan cards so only the monthly tick shows and only its box is pink.
 */
package app.callbacks;

import android.view.View;

import com.evnozo.glab.voicerecorder.R;

public final class SheetMonthlyPlanClickListener implements View.OnClickListener {
	public final PaywallFragment paywallFragment;

	@Override
	public final void onClick(View v) {
		this.paywallFragment.productType = "subs";
		this.paywallFragment.selectedProductId = this.paywallFragment.monthlyProductId;
		// The trial text and the cancel-any-time line become visible for a subscription plan.
		this.paywallFragment.paywallBinding.txtTrial.setVisibility(View.VISIBLE);
		this.paywallFragment.paywallBinding.cancelAnyTime.setVisibility(View.VISIBLE);
		this.paywallFragment.paywallBinding.tickMonthly.setVisibility(View.VISIBLE);
		this.paywallFragment.paywallBinding.tickYearly.setVisibility(View.GONE);
		this.paywallFragment.paywallBinding.tickOnetime.setVisibility(View.GONE);
		this.paywallFragment.paywallBinding.btnStartTrial.setText(this.paywallFragment.getContext().getString(R.string.start_free_trial));
		this.paywallFragment.paywallBinding.backgroundMonthly.setBackgroundDrawable(this.paywallFragment.getContext().getResources().getDrawable(R.drawable.pink_empty_box));
		this.paywallFragment.paywallBinding.backgroundOneTime.setBackgroundDrawable(this.paywallFragment.getContext().getResources().getDrawable(R.drawable.grey_empty_box));
		this.paywallFragment.paywallBinding.backgroundYearly.setBackgroundDrawable(this.paywallFragment.getContext().getResources().getDrawable(R.drawable.grey_empty_box));
		// The trial text is shown as given. When monthlyTrialText is empty, the button switches
		// from start_free_trial to subscribe_now; the field must not be null, since isEmpty is
		// called on it.
		this.paywallFragment.paywallBinding.txtTrial.setText(this.paywallFragment.monthlyTrialText);
		boolean noTrial = this.paywallFragment.monthlyTrialText.isEmpty();
		if (noTrial) {
			this.paywallFragment.paywallBinding.btnStartTrial.setText(this.paywallFragment.getContext().getString(R.string.subscribe_now));
		}

	}

	public SheetMonthlyPlanClickListener(PaywallFragment paywallFragment) {
		this.paywallFragment = paywallFragment;
	}
}
