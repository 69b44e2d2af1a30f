/*
 * Handles a tap on the one-time plan box in the paywall sheet. It marks the purchase as a
 * "product" with id productQid, relabels the start button to subscribe now, shows only the
 * one-time tick, and outlines the one-time box in pink while greying the yearly and monthly boxes.
 */
package app.callbacks;

import android.view.View;

import com.evnozo.glab.voicerecorder.R;

public final class SheetOneTimePlanClickListener implements View.OnClickListener {
    public final PaywallFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.productType = "product";
        this.fragment.paywallBinding.btnStartTrial.setText(this.fragment.getContext().getString(R.string.subscribe_now));
        this.fragment.selectedProductId = this.fragment.productQid;

        // INVISIBLE keeps the space of the yearly tick and trial text in the layout, while GONE
        // below collapses the cancel-anytime note and the monthly tick.
        this.fragment.paywallBinding.tickYearly.setVisibility(View.INVISIBLE);
        this.fragment.paywallBinding.txtTrial.setVisibility(View.INVISIBLE);

        this.fragment.paywallBinding.cancelAnyTime.setVisibility(View.GONE);
        this.fragment.paywallBinding.tickMonthly.setVisibility(View.GONE);

        this.fragment.paywallBinding.tickOnetime.setVisibility(View.VISIBLE);
        this.fragment.paywallBinding.backgroundOneTime.setBackgroundDrawable(this.fragment.getContext().getResources().getDrawable(R.drawable.pink_empty_box));
        this.fragment.paywallBinding.backgroundYearly.setBackgroundDrawable(this.fragment.getContext().getResources().getDrawable(R.drawable.grey_empty_box));
        this.fragment.paywallBinding.backgroundMonthly.setBackgroundDrawable(this.fragment.getContext().getResources().getDrawable(R.drawable.grey_empty_box));
    }

    public SheetOneTimePlanClickListener(PaywallFragment qonversionPaywallSheet) {
        this.fragment = qonversionPaywallSheet;
    }
}
