package app.callbacks;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.evnozo.glab.voicerecorder.Activity.RecordsListActivity;

/**
 * Load callback for the records list interstitial. A loaded ad is stored on the activity and given
 * a RecordsInterstitialCallback, which clears the field again after use. A failed load logs its
 * message and sets the field to null.
 */
public final class RecordsInterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final RecordsListActivity activity;

    public RecordsInterstitialLoadCallback(RecordsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.i("Intersitial Failed", loadAdError.getMessage());
        activity.interstitialAd = null;

    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        activity.interstitialAd = ad;
        Log.i("Intersitial", "onAdLoaded");
        // The full-screen callback is attached here, as soon as the ad arrives, so it is in place
        // before any show.
        ad.setFullScreenContentCallback(new RecordsInterstitialCallback(this));
    }
}
