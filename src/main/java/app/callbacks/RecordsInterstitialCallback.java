/*
 * Full-screen callback for the records list interstitial, attached by
 * RecordsInterstitialLoadCallback once an ad loads. It reaches the activity through that owner. It
 * clears the activity's interstitialAd when the ad is dismissed or fails to show, so a used ad is
 * not kept; showing the ad is only logged.
 */
package app.callbacks;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class RecordsInterstitialCallback extends FullScreenContentCallback {

    public final RecordsInterstitialLoadCallback owner;

    public RecordsInterstitialCallback(RecordsInterstitialLoadCallback owner) {
        this.owner = owner;
    }

    /**
     * Called when fullscreen content is dismissed.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        owner.activity.interstitialAd = null;
        Log.d("TAG", "The ad was dismissed.");
    }

    /**
     * Called when fullscreen content failed to show.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        owner.activity.interstitialAd = null;
        Log.d("TAG", "The ad failed to show.");
    }

    /**
     * Called when fullscreen content is shown.
     */
    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("TAG", "The ad was shown.");
    }
}
