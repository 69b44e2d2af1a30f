package app.settings;

import com.evnozo.glab.voicerecorder.setting_screen.SupportActivity;

import ads.AdError2;
import ads.SupportClient;

public final class PersonalisedAdsConsent implements SupportClient.AdInitListener {
    /**
     * Shared stateless instance; the ad error passed to onResult is ignored.
     */
    public static final PersonalisedAdsConsent INSTANCE = new PersonalisedAdsConsent();

    @Override
    public final void onResult(AdError2 adError2) {
        int initialValue = SupportActivity.initialValue;
    }
}
