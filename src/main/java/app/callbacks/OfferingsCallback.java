/*
 * Receives the result of a Qonversion offerings request for the Qonversion_paywall_ui_B screen. On
 * failure it hides the purchase controls and shows the connection-problem text and the skip
 * button. On success it looks up the offering whose ID the settings hold, treating product 0 as
 * the monthly plan and product 2 as the yearly plan. For each plan it writes the ID, type, price,
 * trial period and per-month price into the paywall's list and into settings. It then compares the
 * yearly price with twelve monthly payments and stores the result.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;

import com.qonversion.android.sdk.dto.QonversionError;
import com.qonversion.android.sdk.dto.offerings.QOffering;
import com.qonversion.android.sdk.dto.offerings.QOfferings;
import com.qonversion.android.sdk.dto.products.QProduct;
import com.qonversion.android.sdk.listeners.QonversionOfferingsCallback;
import com.evnozo.glab.voicerecorder.Activity.Qonversion_paywall_ui_B;

import java.util.List;

public final class OfferingsCallback implements QonversionOfferingsCallback {
    public final Qonversion_paywall_ui_B paywall;
    /**
     * Array shared with the caller; onSuccess writes the discount into element 0, so the array
     * needs at least one element.
     */
    public final int[] discounts;

    public OfferingsCallback(Qonversion_paywall_ui_B paywall, int[] discounts) {
        this.paywall = paywall;
        this.discounts = discounts;
    }

    @Override
    // Qonversion SDK failed to obtain offerings due to some error
    public final void onError (QonversionError error) {
        Log.w("error", error.getAdditionalMessage());

        // With no product data, the plans text, trial button and terms are hidden, and the skip
        // button is shown in their place.
        paywall.binding.viewPlansText.setVisibility(View.GONE);
        paywall.binding.startTrialButton.setVisibility(View.GONE);
        paywall.binding.termsAndPrivacyLayout.setVisibility(View.GONE);
        paywall.binding.termsMessage.setVisibility(View.GONE);
        paywall.binding.internetIssueText.setVisibility(View.VISIBLE);
        paywall.binding.skipButton.setVisibility(View.VISIBLE);
    }

    @Override
    // Qonversion SDK successfully obtained offerings
    public final void onSuccess (QOfferings offerings) {
        // Does nothing when the configured offering is missing or has no products; otherwise it
        // reads indices 0 and 2 and never index 1.
        QOffering offering = offerings.offeringForID(paywall.settings.getOfferingId());
        if (offering != null && !offering.getProducts().isEmpty()) {
            List<QProduct> arr = offering.getProducts();

            //Year Sub
            double yearlyPrice = arr.get(2).getSkuDetail().getPriceAmountMicros() / 1000000.0;

            // Monthly Sub
            paywall.monthlyProductDetails.add(0, arr.get(0).getQonversionID());
            // The indexed adds fill slots 0 to 4 in order on an empty list; if the list already
            // holds entries, the new ones go in front of them. For the monthly plan, slot 4
            // repeats the pretty price.
            paywall.monthlyProductDetails.add(1, arr.get(0).getType().name());
            paywall.monthlyProductDetails.add(2, arr.get(0).getPrettyPrice());
            paywall.monthlyProductDetails.add(3, arr.get(0).getSkuDetail().getFreeTrialPeriod().toString());
            paywall.monthlyProductDetails.add(4, arr.get(0).getPrettyPrice());

            paywall.settings.putString2("MONTH_SUBS_QID", arr.get(0).getQonversionID());
            paywall.settings.putString2("MONTH_TYPE", arr.get(0).getType().name());
            paywall.settings.putString2("MONTH_PRICE", arr.get(0).getPrettyPrice());
            paywall.settings.putString2("MONTH_TRIAL_PERIOD", arr.get(0).getSkuDetail().getFreeTrialPeriod().toString());
            paywall.settings.putString2("MONTH_PER_MONTH", arr.get(0).getPrettyPrice());

            // Yearly Sub
            paywall.yearlyProductDetails.add(0, arr.get(2).getQonversionID());
            paywall.yearlyProductDetails.add(1, arr.get(2).getType().name());
            paywall.yearlyProductDetails.add(2, arr.get(2).getPrettyPrice());
            paywall.yearlyProductDetails.add(3, arr.get(2).getSkuDetail().getFreeTrialPeriod().toString());
            // The yearly per-month figure is the currency code plus the unrounded quotient, e.g.
            // 47.99 / 12 gives "USD 3.99916..." with every digit that Double.toString produces.
            paywall.yearlyProductDetails.add(4, arr.get(2).getSkuDetail().getPriceCurrencyCode() + " " + (yearlyPrice / 12));

            paywall.settings.putString2("YEAR_SUBS_QID", arr.get(2).getQonversionID());
            paywall.settings.putString2("YEAR_TYPE", arr.get(2).getType().name());
            paywall.settings.putString2("YEAR_PRICE", arr.get(2).getPrettyPrice());
            paywall.settings.putString2("YEAR_TRIAL_PERIOD", arr.get(2).getSkuDetail().getFreeTrialPeriod().toString());
            paywall.settings.putString2("YEAR_PER_MONTH", arr.get(2).getSkuDetail().getPriceCurrencyCode() + " " + (yearlyPrice / 12));

            //Discount %
            Double priceLow = Double.parseDouble(String.valueOf(arr.get(2).getSkuDetail().getPriceAmountMicros())) / 1000000;
            // The monthly price times 12 is the cost of paying monthly for a year, which is what
            // the yearly price is compared against.
            Double priceHigh = Double.parseDouble(String.valueOf(arr.get(0).getSkuDetail().getPriceAmountMicros())) / 1000000 * 12;

            // With 47.99 yearly and 6.99 monthly this gives 47.99 / 83.88 * 100 ≈ 57.2, i.e. the
            // yearly price as a percentage of twelve monthly payments.
            Double percentage = (priceLow / priceHigh) * 100;
            // Keeps the whole part, e.g. "40.03..." gives "40".
            String percent = String.valueOf(percentage.intValue());

            // discounts[0] gets the saving, 100 - 57 = 43, while DISCOUNT_PER stores the ratio
            // itself, "57".
            discounts[0] = 100-Integer.parseInt(percent);
            paywall.settings.putString2("DISCOUNT_PER", percent);
        }
    }
}
