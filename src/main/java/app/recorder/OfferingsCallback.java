/*
 * Handles the result of a subscription-offerings request. It looks up the offering whose ID is
 * held in settings and copies its products' details into two static lists on the application and
 * into named string settings. It reads products by position: index 2 as the yearly plan, index 0
 * as the monthly plan and index 1 as a single product. It then stores a whole-number percentage
 * that compares the yearly price with twelve monthly payments. If the offering is not found or has
 * no products, nothing is stored.
 */
package app.recorder;

import android.util.Log;

import com.qonversion.android.sdk.dto.QonversionError;
import com.qonversion.android.sdk.dto.offerings.QOffering;
import com.qonversion.android.sdk.dto.offerings.QOfferings;
import com.qonversion.android.sdk.dto.products.QProduct;
import com.qonversion.android.sdk.listeners.QonversionOfferingsCallback;
import com.evnozo.glab.voicerecorder.VRApplication;

import java.util.List;

public final class OfferingsCallback implements QonversionOfferingsCallback {
    public final VRApplication application;

    public OfferingsCallback(final VRApplication application) {
        this.application = application;

    }

    @Override
    public void onSuccess(final QOfferings offerings) {

        //fetch specific offering according to offering id
        QOffering offering = offerings.offeringForID(application.settings.getOfferingId());
        // offeringForID can return null when the stored ID matches no offering, and that case
        // writes nothing.
        if (offering != null && !offering.getProducts().isEmpty()) {
            //For fetching primary products info
            List<QProduct> products = offering.getProducts();
            long value = products.get(2).getSkuDetail().getPriceAmountMicros();
            // 29_990_000 micros gives 29.99, and the per-month text below 29.99 / 12.
            double finalAmount = value / 1000000.0;

            //for yearly product

            VRApplication.yearlyProductDetails.add(0, products.get(2).getQonversionID());
            // List.add with an index inserts rather than replaces. On an empty list the five
            // entries land at positions 0 to 4, and on a filled list earlier entries shift back.
            VRApplication.yearlyProductDetails.add(1, products.get(2).getType().name());
            VRApplication.yearlyProductDetails.add(2, products.get(2).getPrettyPrice());
            VRApplication.yearlyProductDetails.add(3, products.get(2).getSkuDetail().getFreeTrialPeriod().toString());
            // The per-month figure is the currency code followed by the raw double text, with no
            // rounding applied.
            VRApplication.yearlyProductDetails.add(4, products.get(2).getSkuDetail().getPriceCurrencyCode() + " " + String.valueOf(finalAmount / 12));


            // The same five yearly values are also saved under YEAR_ keys in settings.
            application.settings.putString2("YEAR_SUBS_QID", products.get(2).getQonversionID());
            application.settings.putString2("YEAR_TYPE", products.get(2).getType().name());
            application.settings.putString2("YEAR_PRICE", products.get(2).getPrettyPrice());
            application.settings.putString2("YEAR_TRIAL_PERIOD", products.get(2).getSkuDetail().getFreeTrialPeriod().toString());
            application.settings.putString2("YEAR_PER_MONTH", products.get(2).getSkuDetail().getPriceCurrencyCode() + " " + String.valueOf(finalAmount / 12));

            //for monthly product
            VRApplication.monthlyProductDetails.add(0, products.get(0).getQonversionID());
            VRApplication.monthlyProductDetails.add(1, products.get(0).getType().name());
            VRApplication.monthlyProductDetails.add(2, products.get(0).getPrettyPrice());
            VRApplication.monthlyProductDetails.add(3, products.get(0).getSkuDetail().getFreeTrialPeriod().toString());
            // For the monthly plan, position 4 and MONTH_PER_MONTH hold the formatted monthly
            // price, not a divided amount.
            VRApplication.monthlyProductDetails.add(4, products.get(0).getPrettyPrice());

            application.settings.putString2("MONTH_SUBS_QID", products.get(0).getQonversionID());
            application.settings.putString2("MONTH_TYPE", products.get(0).getType().name());
            application.settings.putString2("MONTH_PRICE", products.get(0).getPrettyPrice());
            application.settings.putString2("MONTH_TRIAL_PERIOD", products.get(0).getSkuDetail().getFreeTrialPeriod().toString());
            application.settings.putString2("MONTH_PER_MONTH", products.get(0).getPrettyPrice());


            // The product at index 1 contributes only its ID and its formatted price.
            application.settings.putString2("PRODUCT_QID", products.get(1).getQonversionID());
            application.settings.putString2("product", products.get(1).getPrettyPrice());

            //for percentage Discount calculation
            Double yearlyCost, monthlyCost;
            if (String.valueOf(products.get(0).getSkuDetail().getPriceAmountMicros()).length() > 0) {
                // Micros divided by 1,000,000 give the price, so 29,990,000 becomes 29.99.
                yearlyCost = Double.parseDouble(String.valueOf(products.get(2).getSkuDetail().getPriceAmountMicros())) / 1_000_000;
            } else {
                yearlyCost = 10.00;
            }
            if (String.valueOf(products.get(0).getSkuDetail().getPriceAmountMicros()).length() > 0) {
                monthlyCost = (Double.parseDouble(String.valueOf(products.get(0).getSkuDetail().getPriceAmountMicros())) / 1_000_000);
            } else {
                monthlyCost = 20.00;
            }
            Log.e("CheckkkkDoublevalue=1=", String.valueOf(yearlyCost));
            Log.e("CheckkkkDoublevalue=2=", String.valueOf(monthlyCost));
            Double forMonth = monthlyCost * 12;
            Log.e("CheckkkkDoublevalue=2=", String.valueOf(forMonth));
            // The yearly price is divided by twelve monthly payments. For example, 29.99 yearly
            // against 4.99 monthly gives 29.99 / 59.88 ≈ 0.5008.
            Double fina = yearlyCost / forMonth;
            Log.e("CheckkkkDoublevalue=2=", String.valueOf(fina));
            // Multiplying by 100 turns the ratio into a percentage, about 50.08 in that example.
            Double fi = fina * 100;
            Log.e("CheckkkkDoublevalue=2=", String.valueOf(fi));

            // Keeps the whole part, so "62.5" becomes "62".
            String finalValue = String.valueOf(fi.intValue());

            // In that example the stored text is "50".
            application.settings.putString2("DISCOUNT_PER", finalValue);

        }
    }

    @Override
    public void onError(final QonversionError error) {

        // A failure only logs the error's additional message and leaves the stored offering data
        // as it was.
        Log.w("error", error.getAdditionalMessage());

    }
}
