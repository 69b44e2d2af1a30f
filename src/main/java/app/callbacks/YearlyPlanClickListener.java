/*
 * Handles a tap on the yearly plan box of Qonversion_paywall_second. It refreshes the yearly offer
 * display, stores the yearly product as a subscription to buy, and moves the pink highlight to the
 * yearly box.
 */
package app.callbacks;

import android.view.View;

import com.evnozo.glab.voicerecorder.Activity.Qonversion_paywall_second;
import com.evnozo.glab.voicerecorder.R;

public final class YearlyPlanClickListener implements View.OnClickListener {
    public final Qonversion_paywall_second activity;

    @Override
    public final void onClick(View view) {
        // Entry 1 of yearlyProductDetails decides the offer UI: true only for "trial" in any
        // letter case. With fewer than two entries, the UI is left unchanged. Unlike the monthly
        // handler, this runs before the selection is stored.
        if (this.activity.yearlyProductDetails.size() > 1) {
            this.activity.updateYearlyOfferUi(this.activity.yearlyProductDetails.get(1).equalsIgnoreCase("trial"));
        }

        this.activity.selectedPlanType = "subs";

        this.activity.selectedProductId = this.activity.yearlyProductId;

        // Only the yearly box gets the pink outline; the monthly and product boxes are reset.
        this.activity.binding.yearlyPlanLayout.setBackgroundDrawable(this.activity.getApplicationContext().getResources().getDrawable(R.drawable.outline_pink_2));

        this.activity.binding.productPlanLayout.setBackgroundDrawable(this.activity.getApplicationContext().getResources().getDrawable(R.drawable.background_round_corner));

        this.activity.binding.monthlyPlanLayout.setBackgroundDrawable(this.activity.getApplicationContext().getResources().getDrawable(R.drawable.background_round_corner));
    }

    public YearlyPlanClickListener(Qonversion_paywall_second qonversionPaywallSecond) {
        this.activity = qonversionPaywallSecond;
    }
}
