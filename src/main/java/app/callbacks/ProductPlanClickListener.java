/*
 * Updates the paywall's selection state and its bound views when the one-time product card is
 * tapped, so a later purchase uses the product id.
 */
package app.callbacks;

import android.view.View;

import com.evnozo.glab.voicerecorder.Activity.Qonversion_paywall_second;
import com.evnozo.glab.voicerecorder.R;

/**
 * Click handler for the one-time product plan: marks it selected, hides plan details and outlines
 * only the product layout, un-highlighting the monthly and yearly plans.
 */
public final class ProductPlanClickListener implements View.OnClickListener {

    public final Qonversion_paywall_second paywall;
    public void onClick(View v) {
        this.paywall.selectedPlanType = "product";
        // The view named trialText is reused to show the subscribe-now string for this plan.
        paywall.binding.trialText.setText(paywall.getApplicationContext().getString(R.string.subscribe_now));
        // The price note is hidden for the product plan.
        paywall.binding.priceNoteText.setVisibility(View.GONE);
        // EntitlementUpdateCallback reads selectedProductId to pick what to buy, and
        // PurchaseResultCallback saves it after a successful purchase.
        paywall.selectedProductId = paywall.productId;
        paywall.binding.productPlanLayout.setBackgroundDrawable(paywall.getApplicationContext().getResources().getDrawable(R.drawable.outline_pink_2));
        paywall.binding.monthlyPlanLayout.setBackgroundDrawable(paywall.getApplicationContext().getResources().getDrawable(R.drawable.background_round_corner));
        paywall.binding.yearlyPlanLayout.setBackgroundDrawable(paywall.getApplicationContext().getResources().getDrawable(R.drawable.background_round_corner));
    }
    public ProductPlanClickListener(Qonversion_paywall_second paywall) {
        super();
        this.paywall = paywall;
    }
}
