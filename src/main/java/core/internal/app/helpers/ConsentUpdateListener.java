/*
 * Reacts to the result of a consent-status request: while the status is unknown it has
 * MainActivity load the consent form, and otherwise it has the activity request ads, with
 * non-personalized ads only for NON_PERSONALIZED.
 */
package core.internal.app.helpers;

import android.util.Log;

import com.evnozo.glab.voicerecorder.MainActivity;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentStatus;

/**
 * Requests ads as the known consent allows, or loads the consent form while consent is unknown.
 */
public class ConsentUpdateListener implements ConsentInfoUpdateListener {
    public final MainActivity activity;

    public ConsentUpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        if (consentStatus == ConsentStatus.UNKNOWN) {
            MainActivity.loadConsentForm(activity);
        } else {
            // Any other known status, such as PERSONALIZED, passes false here.
            activity.requestAds(consentStatus == ConsentStatus.NON_PERSONALIZED);
        }
    }

    @Override
    public void onFailedToUpdateConsentInfo(String reason) {
        Log.d("consent", "Consent update failed: " + reason);
    }
}
