/*
 * Answers a click on its preference by calling SettingsPrefActivity.sendFeedbackEmail with the
 * fragment's activity.
 */
package common.internal.app.helpers;

import android.preference.Preference;

import com.evnozo.glab.voicerecorder.SettingsPrefActivity;

/**
 * The feedback preference: opens a mail to the feedback address.
 */
public class FeedbackClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsPrefActivity.SettingsPrefFragment fragment;

    public FeedbackClickListener(SettingsPrefActivity.SettingsPrefFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsPrefActivity.sendFeedbackEmail(fragment.getActivity());
        // True marks the click as handled.
        return true;
    }
}
