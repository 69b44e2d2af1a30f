package app.settings;

import com.evnozo.glab.voicerecorder.setting_screen.SupportActivity;

import consent.AdError2;
import consent.ConsentManager;

public final class PersonalisedAdsConsent implements ConsentManager.AdInitListener {
    /**
     * Shared stateless instance; the ad error passed to onConsentComplete is ignored.
     */
    public static final PersonalisedAdsConsent INSTANCE = new PersonalisedAdsConsent();

    @Override
    public final void onConsentComplete(AdError2 adError2) {
        int initialValue = SupportActivity.initialValue;
    }
}
