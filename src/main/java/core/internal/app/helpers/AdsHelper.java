/*
 * Loads MainActivity's banner and listens to its loading, showing the container once an ad loads
 * and hiding it when loading fails. loadAd builds the request and adds the "npa" extra when
 * MainActivity.isNonPersonalized is set. shouldShowAds answers from the pro-version setting.
 */
package core.internal.app.helpers;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.evnozo.glab.voicerecorder.MainActivity;
import com.evnozo.glab.voicerecorder.VRApplication;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import storage.AppSettings;

/**
 * Loads MainActivity's banner and shows its container only once an ad has loaded; no ads for pro users.
 */
public class AdsHelper extends AdListener {
    public MainActivity activity;
    public LinearLayout bannerContainer;
    public AdView adView;

    public AdsHelper() {
    }

    public AdsHelper(MainActivity activity, LinearLayout bannerContainer, AdView adView) {
        this.activity = activity;
        this.bannerContainer = bannerContainer;
        this.adView = adView;
    }

    public void loadAd(AdView adView) {
        Bundle extras = new Bundle();
        if (MainActivity.isNonPersonalized) {
            // Setting "npa" to "1" asks AdMob for non-personalized ads, following the consent
            // stored in MainActivity.
            extras.putString("npa", "1");
        }
        adView.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
    }

    public boolean shouldShowAds(MainActivity activity) {
        return !((AppSettings) VRApplication.services.getPreferences()).isProVersion();
    }

    @Override
    public void onAdLoaded() {
        bannerContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // GONE rather than INVISIBLE, so an empty banner takes up no space.
        bannerContainer.setVisibility(View.GONE);
    }
}
