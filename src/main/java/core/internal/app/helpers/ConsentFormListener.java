/*
 * Follows the consent form for MainActivity: once loaded it is shown, and when it closes the
 * chosen status decides whether ads are non-personalized. That choice goes into MainActivity's
 * static flag and the general preference file, and then ads are requested with it. Form errors are
 * only logged.
 */
package core.internal.app.helpers;

import android.content.Context;
import android.util.Log;

import com.evnozo.glab.voicerecorder.MainActivity;
import com.google.ads.consent.ConsentStatus;

/**
 * Shows the consent form once loaded; on close stores whether ads must be non-personalized and requests them.
 */
public class ConsentFormListener extends com.google.ads.consent.ConsentFormListener {
    public final MainActivity activity;

    public ConsentFormListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormLoaded() {
        MainActivity.showConsentForm(activity);
    }

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        // Every status other than NON_PERSONALIZED, including an unknown one, counts as
        // personalized.
        MainActivity.isNonPersonalized = consentStatus == ConsentStatus.NON_PERSONALIZED;
        activity.getSharedPreferences("com.evnozo.glab.voicerecorder.pref_general", Context.MODE_PRIVATE).edit()
                .putBoolean("isNonPersonalized", MainActivity.isNonPersonalized).apply();
        // Requested only after the flag is set and saved, so the request follows the new choice.
        activity.requestAds(MainActivity.isNonPersonalized);
    }

    @Override
    public void onConsentFormError(String reason) {
        Log.d("consent", "Consent form error: " + reason);
    }
}
