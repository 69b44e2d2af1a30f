package common.internal.app.helpers;

import android.content.SharedPreferences;

import com.evnozo.glab.voicerecorder.SettingsPrefActivity;

/**
 * Notes that a setting changed, so that the settings screen returns RESULT_OK on back.
 */
public class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final SettingsPrefActivity.SettingsPrefFragment fragment;

    public PreferenceChangeListener(SettingsPrefActivity.SettingsPrefFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The flag is static, so it is shared by every settings screen. A change to any key sets
        // it, whoever made the change.
        SettingsPrefActivity.resultChanged = true;
    }
}
