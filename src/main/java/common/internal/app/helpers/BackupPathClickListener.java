/*
 * Forwards a click on its preference to checkPermission on the hosting SettingsPrefActivity. It
 * casts the fragment's activity, so the fragment has to be attached to a SettingsPrefActivity when
 * the preference is clicked.
 */
package common.internal.app.helpers;

import android.preference.Preference;

import com.evnozo.glab.voicerecorder.SettingsPrefActivity;

/**
 * The recording-folder preference: checks the storage permission, then opens the folder chooser.
 */
public class BackupPathClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsPrefActivity.SettingsPrefFragment fragment;

    public BackupPathClickListener(SettingsPrefActivity.SettingsPrefFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        ((SettingsPrefActivity) fragment.getActivity()).checkPermission();
        // True reports the click as handled.
        return true;
    }
}
