package app.callbacks;

import android.view.View;

import com.evnozo.glab.voicerecorder.R;

/**
 * Selects the yearly plan. Unlike the monthly tab, the button always keeps the trial label, even
 * with an empty yearly trial text.
 */
public final class SheetYearlyPlanClickListener implements View.OnClickListener {
	public final PaywallFragment paywallFragment;

	@Override
	public final void onClick(View v) {
		this.paywallFragment.paywallBinding.txtTrial.setVisibility(View.VISIBLE);
		this.paywallFragment.paywallBinding.cancelAnyTime.setVisibility(View.VISIBLE);
		this.paywallFragment.paywallBinding.tickYearly.setVisibility(View.VISIBLE);
		this.paywallFragment.paywallBinding.tickMonthly.setVisibility(View.GONE);
		this.paywallFragment.paywallBinding.tickOnetime.setVisibility(View.GONE);
		PaywallFragment instance = this.paywallFragment;
		instance.paywallBinding.btnStartTrial.setText(instance.getContext().getString(R.string.start_free_trial));
		instance = this.paywallFragment;
		instance.paywallBinding.txtTrial.setText(instance.yearlyTrialText);
		instance = this.paywallFragment;
		instance.productType = "subs";
		instance.selectedProductId = instance.yearlyProductId;
		instance.paywallBinding.backgroundYearly.setBackgroundDrawable(
			instance.getContext().getResources().getDrawable(R.drawable.pink_empty_box));

		instance = this.paywallFragment;
		instance.paywallBinding.backgroundOneTime.setBackgroundDrawable(
			instance.getContext().getResources().getDrawable(R.drawable.grey_empty_box));

		instance = this.paywallFragment;
		instance.paywallBinding.backgroundMonthly.setBackgroundDrawable(
			instance.getContext().getResources().getDrawable(R.drawable.grey_empty_box));

	}

	public SheetYearlyPlanClickListener(PaywallFragment paywallFragment) {
		this.paywallFragment = paywallFragment;
	}
}
