/*
 * Fills a paywall fragment with prices from the offering whose id comes from the fragment's remote
 * config. Products are read by position: index 0 feeds monthlyPrices and the MONTH_ keys, index 2
 * feeds yearlyPrices and the YEAR_ keys, and index 1 feeds the one-time price text and productQid.
 * It also compares the yearly price with twelve monthly payments. It stores that ratio under
 * DISCOUNT_PER and writes 100 minus it into the caller's one-element discountPercent array. An
 * error only logs.
 */
package app.callbacks;

import android.util.Log;

import com.qonversion.android.sdk.dto.QonversionError;
import com.qonversion.android.sdk.dto.offerings.QOffering;
import com.qonversion.android.sdk.dto.offerings.QOfferings;
import com.qonversion.android.sdk.dto.products.QProduct;
import com.qonversion.android.sdk.listeners.QonversionOfferingsCallback;

import java.util.List;

public final class OfferingsPriceCallback implements QonversionOfferingsCallback {
	public final PaywallFragment paywallFragment;
	/**
	 * One-element array shared with the caller, which reads slot 0 after onSuccess. It is left
	 * untouched when the offering is missing or empty, or when onError runs.
	 */
	public final int[] discountPercent;

	@Override
	public final void onSuccess(QOfferings offerings) {
		PaywallFragment fragment = this.paywallFragment;
		fragment.getContext();
		QOffering offering = offerings.offeringForID(fragment.remoteConfig.getOfferingId());
		// A missing or empty offering leaves the fragment unchanged. A non-empty one must hold at
		// least three products, since index 2 is read first.
		if (offering != null && !offering.getProducts().isEmpty()) {
			List products = offering.getProducts();
			long micros = ((QProduct)products.get(2)).getSkuDetail().getPriceAmountMicros();
			// 59,990,000 micros becomes 59.99.
			double yearPrice = micros / 1000000.0;
			PaywallFragment target = this.paywallFragment;
			// Each price list gets five entries at slots 0 to 4: id, type name, pretty price,
			// free-trial period text and per-month text; for the monthly plan the per-month text
			// is just its price.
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
			// The same monthly values are also saved through remoteConfig.putString2 under the
			// MONTH_ keys, as are the yearly ones under YEAR_ below.
			target.remoteConfig.putString2("MONTH_SUBS_QID", ((QProduct)products.get(0)).getQonversionID());
			target = this.paywallFragment;
			target.getContext();
			target.remoteConfig.putString2("MONTH_TYPE", ((QProduct)products.get(0)).getType().name());
			target = this.paywallFragment;
			target.getContext();
			target.remoteConfig.putString2("MONTH_PRICE", ((QProduct)products.get(0)).getPrettyPrice());
			target = this.paywallFragment;
			target.getContext();
			target.remoteConfig
				.putString2("MONTH_TRIAL_PERIOD", ((QProduct)products.get(0)).getSkuDetail().getFreeTrialPeriod().toString());
			target = this.paywallFragment;
			target.getContext();
			target.remoteConfig.putString2("MONTH_PER_MONTH", ((QProduct)products.get(0)).getPrettyPrice());
			target = this.paywallFragment;
			target.yearlyPrices.add(0, ((QProduct)products.get(2)).getQonversionID());
			target = this.paywallFragment;
			target.yearlyPrices.add(1, ((QProduct)products.get(2)).getType().name());
			target = this.paywallFragment;
			target.yearlyPrices.add(2, ((QProduct)products.get(2)).getPrettyPrice());
			target = this.paywallFragment;
			target.yearlyPrices.add(3, ((QProduct)products.get(2)).getSkuDetail().getFreeTrialPeriod().toString());
			target = this.paywallFragment;
			// The per-month figure is the yearly price over 12, printed unformatted, e.g.
			// "USD 4.999166666666667" for 59.99.
			target.yearlyPrices
				.add(4, ((QProduct)products.get(2)).getSkuDetail().getPriceCurrencyCode() + " " + (yearPrice / (double)12));
			target = this.paywallFragment;
			target.getContext();
			target.remoteConfig.putString2("YEAR_SUBS_QID", ((QProduct)products.get(2)).getQonversionID());
			target = this.paywallFragment;
			target.getContext();
			target.remoteConfig.putString2("YEAR_TYPE", ((QProduct)products.get(2)).getType().name());
			target = this.paywallFragment;
			target.getContext();
			target.remoteConfig.putString2("YEAR_PRICE", ((QProduct)products.get(2)).getPrettyPrice());
			target = this.paywallFragment;
			target.getContext();
			target.remoteConfig
				.putString2("YEAR_TRIAL_PERIOD", ((QProduct)products.get(2)).getSkuDetail().getFreeTrialPeriod().toString());
			target = this.paywallFragment;
			target.getContext();
			target.remoteConfig
				.putString2("YEAR_PER_MONTH", ((QProduct)products.get(2)).getSkuDetail().getPriceCurrencyCode() + " " + (yearPrice / (double)12));
			target = this.paywallFragment;
			target.getContext();
			target.remoteConfig.putString2("PRODUCT_QID", ((QProduct)products.get(1)).getQonversionID());
			target = this.paywallFragment;
			target.getContext();
			target.remoteConfig.putString2("product", ((QProduct)products.get(1)).getPrettyPrice());
			target = this.paywallFragment;
			target.productQid = ((QProduct)products.get(1)).getQonversionID();
			target = this.paywallFragment;
			target.paywallBinding.txtOneTime.setText(((QProduct)products.get(1)).getPrettyPrice());
			// With 59.99 yearly and 9.99 monthly, twelve monthly payments come to 119.88, and
			// 59.99 / 119.88 × 100 gives about 50.04.
			Double yearlyAmount = Double.parseDouble(String.valueOf(((QProduct)products.get(2)).getSkuDetail()
				.getPriceAmountMicros())) / (double)1000000;
			Double monthsPerYear = 12.0;
			Double monthlyAmount = Double.parseDouble(String.valueOf(((QProduct)products.get(0)).getSkuDetail()
				.getPriceAmountMicros())) / (double)1000000;
			Double monthlyYearTotal = monthlyAmount * monthsPerYear;
			Double ratio = (yearlyAmount / monthlyYearTotal) * (double)100;
			String percent;
			// The percent is the whole part of the ratio, e.g. 50 for 50.04.
			percent = String.valueOf(ratio.intValue());

			// With 47.99 yearly and 9.99 monthly the ratio is about 40.03, so percent is "40" and
			// discountPercent[0] becomes 60. DISCOUNT_PER is given percent itself, not this
			// difference.
			this.discountPercent[0] = 100 - Integer.parseInt(percent);
			target = this.paywallFragment;
			target.getContext();
			target.remoteConfig.putString2("DISCOUNT_PER", percent);
		}

	}

	@Override
	public final void onError(QonversionError error) {
		// Only the additional message is logged; the fragment's fields keep whatever they held.
		Log.w("error", error.getAdditionalMessage());
	}

	public OfferingsPriceCallback(PaywallFragment fragment, int[] discountPercent) {
		this.paywallFragment = fragment;
		this.discountPercent = discountPercent;
	}
}
