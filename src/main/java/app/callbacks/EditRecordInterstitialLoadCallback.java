/*
 * Receives the result of loading the edit screen's interstitial ad. A loaded ad is stored in
 * EditRecordActivity.interstitialAd and given an EditRecordInterstitialCallback built from this
 * object, which clears the field later. A failed load logs the message and sets the field to null.
 */
package app.callbacks;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.evnozo.glab.voicerecorder.Activity.EditRecordActivity;

public final class EditRecordInterstitialLoadCallback extends InterstitialAdLoadCallback {
	public final EditRecordActivity activity;

	@Override
	public final void onAdLoaded(InterstitialAd interstitialAd) {
		this.activity.interstitialAd = interstitialAd;
		Log.i("Intersitial", "onAdLoaded");
		interstitialAd.setFullScreenContentCallback(new EditRecordInterstitialCallback(this));

	}

	@Override
	public final void onAdFailedToLoad(LoadAdError adError) {
		Log.i("Intersitial Failed", adError.getMessage());
		this.activity.interstitialAd = null;
	}

	public EditRecordInterstitialLoadCallback(EditRecordActivity activity) {
		super();
		this.activity = activity;
	}
}
