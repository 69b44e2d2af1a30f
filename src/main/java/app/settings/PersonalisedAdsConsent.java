package app.settings;

import com.evnozo.glab.voicerecorder.setting_screen.SupportActivity;

import consent.FormError;
import consent.ConsentManager;

public final class PersonalisedAdsConsent implements ConsentManager.AdInitListener {
    /**
     * Shared stateless instance; the ad error passed to onConsentComplete is ignored.
     */
    public static final PersonalisedAdsConsent INSTANCE = new PersonalisedAdsConsent();

    @Override
    public final void onConsentComplete(FormError formError) {
        int initialValue = SupportActivity.initialValue;
    }
}
