package app.callbacks;

import android.util.Log;

import com.qonversion.android.sdk.dto.QonversionError;
import com.qonversion.android.sdk.dto.offerings.QOffering;
import com.qonversion.android.sdk.dto.offerings.QOfferings;
import com.qonversion.android.sdk.dto.products.QProduct;
import com.qonversion.android.sdk.listeners.QonversionOfferingsCallback;

import java.util.List;

/**
 * Fills the paywall's monthly, yearly and lifetime price data from the offering named by remote
 * config. Products are read by position: index 0 is monthly, 1 is lifetime, 2 is yearly.
 */
public final class OfferingsPriceCallback implements QonversionOfferingsCallback {
	public final PaywallFragment paywallFragment;
	public final int[] discountPercent;

	@Override
	public final void onSuccess(QOfferings offerings) {
		PaywallFragment fragment = this.paywallFragment;
		fragment.getContext();
		QOffering offering = offerings.offeringForID(fragment.remoteConfig.getOfferingId());
		// An offering with only one or two products passes this check but then fails at get(2) or
		// get(1) with an index error.
		if (offering != null && !offering.getProducts().isEmpty()) {
			List products = offering.getProducts();
			long micros = ((QProduct)products.get(2)).getSkuDetail().getPriceAmountMicros();
			// Integer division by 1,000,000 drops the fractional part, so 59,990,000 micros
			// becomes 59.0, not 59.99.
			double yearPrice = (double)(micros / (long)1000000);
			PaywallFragment target = this.paywallFragment;
			// Slots 0 to 4 hold id, type, pretty price, trial period and per-month price, in that
			// order, for both the monthly and yearly lists.
			target.monthlyPrices.add(0, ((QProduct)products.get(0)).getQonversionID());
			target = this.paywallFragment;
			target.monthlyPrices.add(1, ((QProduct)products.get(0)).getType().name());
			target = this.paywallFragment;
			target.monthlyPrices.add(2, ((QProduct)products.get(0)).getPrettyPrice());
			target = this.paywallFragment;
			target.monthlyPrices.add(3, ((QProduct)products.get(0)).getSkuDetail().getFreeTrialPeriod().toString());
			target = this.paywallFragment;
			target.monthlyPrices.add(4, ((QProduct)products.get(0)).getPrettyPrice());
			target = this.paywallFragment;
			target.getContext();
			target.remoteConfig.putString("MONTH_SUBS_QID", ((QProduct)products.get(0)).getQonversionID());
			target = this.paywallFragment;
			target.getContext();
			target.remoteConfig.putString("MONTH_TYPE", ((QProduct)products.get(0)).getType().name());
			target = this.paywallFragment;
			target.getContext();
			target.remoteConfig.putString("MONTH_PRICE", ((QProduct)products.get(0)).getPrettyPrice());
			target = this.paywallFragment;
			target.getContext();
			target.remoteConfig
				.putString("MONTH_TRIAL_PERIOD", ((QProduct)products.get(0)).getSkuDetail().getFreeTrialPeriod().toString());
			target = this.paywallFragment;
			target.getContext();
			target.remoteConfig.putString("MONTH_PER_MONTH", ((QProduct)products.get(0)).getPrettyPrice());
			target = this.paywallFragment;
			target.yearlyPrices.add(0, ((QProduct)products.get(2)).getQonversionID());
			target = this.paywallFragment;
			target.yearlyPrices.add(1, ((QProduct)products.get(2)).getType().name());
			target = this.paywallFragment;
			target.yearlyPrices.add(2, ((QProduct)products.get(2)).getPrettyPrice());
			target = this.paywallFragment;
			target.yearlyPrices.add(3, ((QProduct)products.get(2)).getSkuDetail().getFreeTrialPeriod().toString());
			target = this.paywallFragment;
			// The per-month figure is the truncated yearly price over 12, printed unformatted,
			// e.g. "USD 4.916666666666667" for 59.0.
			target.yearlyPrices
				.add(4, ((QProduct)products.get(2)).getSkuDetail().getPriceCurrencyCode() + " " + (yearPrice / (double)12));
			target = this.paywallFragment;
			target.getContext();
			target.remoteConfig.putString("YEAR_SUBS_QID", ((QProduct)products.get(2)).getQonversionID());
			target = this.paywallFragment;
			target.getContext();
			target.remoteConfig.putString("YEAR_TYPE", ((QProduct)products.get(2)).getType().name());
			target = this.paywallFragment;
			target.getContext();
			target.remoteConfig.putString("YEAR_PRICE", ((QProduct)products.get(2)).getPrettyPrice());
			target = this.paywallFragment;
			target.getContext();
			target.remoteConfig
				.putString("YEAR_TRIAL_PERIOD", ((QProduct)products.get(2)).getSkuDetail().getFreeTrialPeriod().toString());
			target = this.paywallFragment;
			target.getContext();
			target.remoteConfig
				.putString("YEAR_PER_MONTH", ((QProduct)products.get(2)).getSkuDetail().getPriceCurrencyCode() + " " + (yearPrice / (double)12));
			target = this.paywallFragment;
			target.getContext();
			target.remoteConfig.putString("PRODUCT_QID", ((QProduct)products.get(1)).getQonversionID());
			target = this.paywallFragment;
			target.getContext();
			target.remoteConfig.putString("product", ((QProduct)products.get(1)).getPrettyPrice());
			target = this.paywallFragment;
			target.productQid = ((QProduct)products.get(1)).getQonversionID();
			target = this.paywallFragment;
			target.paywallBinding.lifetimePrice.setText(((QProduct)products.get(1)).getPrettyPrice());
			// This yearly amount keeps its fraction, unlike yearPrice above.
			Double yearlyAmount = Double.parseDouble(String.valueOf(((QProduct)products.get(2)).getSkuDetail()
				.getPriceAmountMicros())) / (double)1000000;
			Double monthsPerYear = 12.0;
			Double monthlyAmount = Double.parseDouble(String.valueOf(((QProduct)products.get(0)).getSkuDetail()
				.getPriceAmountMicros())) / (double)1000000;
			Double monthlyYearTotal = monthlyAmount * monthsPerYear;
			// The yearly price as a percent of twelve monthly payments, e.g. 59.99 / (9.99 * 12) *
			// 100 = 50.04...
			Double ratio = (yearlyAmount / monthlyYearTotal) * (double)100;
			String percent;
			// The percent is the first two characters of the ratio's text. A ratio below 10 such
			// as "7.5" gives "7." and parseInt throws. Any text containing "0.0" maps to "0",
			// which also catches values like 50.04.
			if (String.valueOf(ratio).contains("0.0")) {
				percent = "0";
			} else {
				percent = String.valueOf(ratio).substring(0, 2);
			}

			// The discount is 100 minus the percent, e.g. 100 - 50 = 50. It is passed back through
			// the caller's one-element array.
			this.discountPercent[0] = 100 - Integer.parseInt(percent);
			target = this.paywallFragment;
			target.getContext();
			target.remoteConfig.putString("DISCOUNT_PER", percent);
		}

	}

	@Override
	public final void onError(QonversionError error) {
		Log.w("error", error.getAdditionalMessage());
	}

	public OfferingsPriceCallback(PaywallFragment fragment, int[] discountPercent) {
		this.paywallFragment = fragment;
		this.discountPercent = discountPercent;
	}
}
