/*
 * Handles a tap on the monthly plan box of Qonversion_paywall_second. It stores the monthly
 * product as a subscription to buy, outlines the monthly box in pink, resets the yearly and
 * product boxes, and then refreshes the monthly offer display.
 */
package app.callbacks;

import android.view.View;

import com.evnozo.glab.voicerecorder.Activity.Qonversion_paywall_second;
import com.evnozo.glab.voicerecorder.R;

public final class MonthlyPlanClickListener implements View.OnClickListener {
    public final Qonversion_paywall_second activity;

    @Override
    public final void onClick(View view) {
        // Same plan type string that the yearly handler sets.
        this.activity.selectedPlanType = "subs";

        this.activity.selectedProductId = this.activity.monthlyProductId;

        this.activity.binding.monthlyPlanLayout.setBackgroundDrawable(this.activity.getApplicationContext().getResources().getDrawable(R.drawable.outline_pink_2));

        this.activity.binding.productPlanLayout.setBackgroundDrawable(this.activity.getApplicationContext().getResources().getDrawable(R.drawable.background_round_corner));

        this.activity.binding.yearlyPlanLayout.setBackgroundDrawable(this.activity.getApplicationContext().getResources().getDrawable(R.drawable.background_round_corner));

        // Entry 1 of monthlyProductDetails decides the offer UI: true only when it reads "trial"
        // in any letter case. With fewer than two entries, the offer UI is left as it was.
        if (this.activity.monthlyProductDetails.size() > 1) {
            this.activity.updateMonthlyOfferUi(this.activity.monthlyProductDetails.get(1).equalsIgnoreCase("trial"));
        }
    }

    public MonthlyPlanClickListener(Qonversion_paywall_second qonversionPaywallSecond) {
        this.activity = qonversionPaywallSecond;
    }
}
