/*
 * Tests for the application's start-up. It migrates settings stored under older keys into the
 * current keys, derives premium status from stored purchase flags, and stores remote configuration
 * and offering prices for the paywalls. Each migration test writes old keys, clears the migration
 * flag and calls onCreate again on the same application object. It then reads the new keys back
 * from the same shared preferences.
 */
package com.evnozo.glab.voicerecorder;

import android.content.SharedPreferences;
import android.os.Looper;

import com.qonversion.android.sdk.dto.QRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.recorder.RemoteConfigCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VRApplicationTest extends FreshProcess {

    /**
     * Clearing "is_migrated" makes the next onCreate treat the stored values as unmigrated. commit
     * writes synchronously, so the values are in place before onCreate reads them.
     */
    private VRApplication restartWith(SharedPreferences.Editor oldSettings) {
        VRApplication app = (VRApplication) RuntimeEnvironment.getApplication();
        oldSettings.putBoolean("is_migrated", false).commit();
        app.onCreate();
        return app;
    }

    /**
     * Goes through the application's own settings prefs, so the test writes the same store that
     * the migration reads.
     */
    private SharedPreferences.Editor editor() {
        return ((VRApplication) RuntimeEnvironment.getApplication()).settings.prefs.edit();
    }

    @Test
    public void startMigratesOldSettingsOnceAndSetsPremiumFromPurchase() {
        // Expected mapping: format 4 becomes "mp3", naming format 1 becomes "date" and bitrate
        // 24000 becomes 48000, while sample rate 22050 and channel count 1 carry over unchanged.
        // "subs" set to "yes" turns premium on and is copied to "buy".
        VRApplication app = restartWith(editor().putInt("pref_format", 4).putInt("pref_bitrate", 24000)
                .putInt("pref_naming_format", 1).putInt("pref_sample_rate", 22050).putInt("record_channel_count", 1)
                .putString("subs", "yes"));
        SharedPreferences prefs = app.settings.prefs;
        assertEquals("mp3", prefs.getString("setting_recording_format", null));
        assertEquals(48000, prefs.getInt("setting_bitrate", 0));
        assertEquals("date", prefs.getString("setting_naming_format", null));
        assertEquals(22050, prefs.getInt("setting_sample_rate", 0));
        assertEquals(1, prefs.getInt("setting_channel_count", 0));
        assertTrue(app.settings.isProVersion());
        assertEquals("yes", app.settings.getString("buy"));

        // After migration the flag stays set. Changing the old format key and restarting therefore
        // leaves the migrated format at "mp3", which shows the migration runs only once.
        editor().putInt("pref_format", 1).commit();
        app.onCreate();
        assertEquals("mp3", prefs.getString("setting_recording_format", null));
    }

    @Test
    public void migrationFallsBackForUnknownValuesAndNoPurchaseIsNotPremium() {
        // Values the migration does not recognise fall back: format 9 gives "wav" and naming
        // format 7 gives "record". Bitrate 96000 is kept as it is. "onetime" set to "no" leaves
        // premium off and "buy" at "no".
        VRApplication app = restartWith(editor().putInt("pref_format", 9).putInt("pref_naming_format", 7)
                .putInt("pref_bitrate", 96000).putString("onetime", "no"));
        SharedPreferences prefs = app.settings.prefs;
        assertEquals("wav", prefs.getString("setting_recording_format", null));
        assertEquals("record", prefs.getString("setting_naming_format", null));
        assertEquals(96000, prefs.getInt("setting_bitrate", 0));
        assertFalse(app.settings.isProVersion());
        assertEquals("no", app.settings.getString("buy"));
    }

    @Test
    public void startStoresRemoteConfigAndOfferingsForThePaywalls() {
        VRApplication app = (VRApplication) RuntimeEnvironment.getApplication();
        Map<String, Object> payload = new HashMap<>();
        payload.put("design_old", true);
        payload.put("offering_id", "new_price_with_monthly_trial");
        // Drives the success path of RemoteConfigCallback directly with a hand-built payload.
        // Idling the main looper lets any work it posts there finish before the asserts.
        new RemoteConfigCallback(app).onSuccess(new QRemoteConfig(payload));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(app.settings.prefs.getBoolean("design_old", false));
        // With this offering id, the expected stored values are a yearly price of "$29.99", a
        // monthly price of "$3.99", a "product" price of "$24.99", the yearly product id "yearly"
        // and a discount of "62".
        assertEquals("$29.99", app.settings.getString("YEAR_PRICE"));
        assertEquals("$3.99", app.settings.getString("MONTH_PRICE"));
        assertEquals("$24.99", app.settings.getString("product"));
        assertEquals("yearly", app.settings.getString("YEAR_SUBS_QID"));
        assertEquals("62", app.settings.getString("DISCOUNT_PER"));
        // The yearly product id is also kept in the static list yearlyProductDetails.
        assertEquals("yearly", VRApplication.yearlyProductDetails.get(0));
    }
}
