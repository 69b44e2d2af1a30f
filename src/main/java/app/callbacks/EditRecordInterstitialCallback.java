/*
 * Full-screen callback for the edit screen's interstitial ad, reaching the activity through the
 * load callback that made it. A failed show or a dismissal clears activity.interstitialAd, so the
 * activity no longer holds that ad; a successful show only logs.
 */
package app.callbacks;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class EditRecordInterstitialCallback extends FullScreenContentCallback {
	public final EditRecordInterstitialLoadCallback loadCallback;

	@Override
	public void onAdFailedToShowFullScreenContent(AdError adError) {
		Log.d("TAG", "The ad failed to show.");
		this.loadCallback.activity.interstitialAd = null;
	}

	@Override
	public void onAdShowedFullScreenContent() {
		Log.d("TAG", "The ad was shown.");
	}

	@Override
	public void onAdDismissedFullScreenContent() {
		Log.d("TAG", "The ad was dismissed.");
		this.loadCallback.activity.interstitialAd = null;
	}

	public EditRecordInterstitialCallback(EditRecordInterstitialLoadCallback loadCallback) {
		super();
		this.loadCallback = loadCallback;
	}
}
