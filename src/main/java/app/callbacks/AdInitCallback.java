/*
 * Handles the end of the consent flow for the home recording screen. It logs any consent form
 * error under the activity's class name. It then starts the Mobile Ads SDK, provided the shared
 * consent information allows ad requests and the activity's flag was not already set.
 */
package app.callbacks;

import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.evnozo.glab.voicerecorder.Activity.HomePageRecordActivity;

import consent.FormError;
import consent.ConsentManager.AdInitListener;

import java.util.Objects;

public final class AdInitCallback implements AdInitListener {

    public final HomePageRecordActivity activity;
    public AdInitCallback(HomePageRecordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onConsentComplete(final FormError error) {
        // Fails fast with a NullPointerException if the callback was built with a null activity.
        Objects.requireNonNull(activity);

        if (error != null) {
            Log.w(activity.className, String.format("%s: %s", error.code, error.message));
        }

        // Ads are initialised only once, and only when consent allows it
        if (HomePageRecordActivity.consentInformation.canRequestAds() && !activity.adsInitialized.getAndSet(true)) {
            MobileAds.initialize(activity);
        }
    }

}
