/*
 * Confirms the sample rate dialog. The checked row's value is turned into an int with
 * AudioOptions.parseSampleRate and stored under "setting_sample_rate". The row's label and value
 * then become the activity's shown text and selectedSampleRate.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.evnozo.glab.voicerecorder.setting_screen.TueningActivity;

import storage.AppSettings;
import audio.AudioOptions;

/**
 * Saves the chosen sample rate as an int and calls updateEstimate so the presenter picks it up.
 */
public final class SampleRateClickListener implements DialogInterface.OnClickListener {
    public final TueningActivity activity;

    public SampleRateClickListener(TueningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // With no row checked the position is -1 and every list lookup below throws.
        int checkedItemPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
        int sampleRate = AudioOptions.parseSampleRate(this.activity.sampleRateOptions.get(checkedItemPosition).value);
        SettingsPresenterImpl presenterImpl = (SettingsPresenterImpl) this.activity.presenter;
        // The preference is written directly into the presenter's AppSettings preferences, and
        // both casts must succeed.
        SharedPreferences.Editor editor = ((AppSettings) presenterImpl.preferences).prefs.edit();
        editor.putInt("setting_sample_rate", sampleRate);
        // apply() makes the new value visible in memory at once, before updateEstimate reads it.
        editor.apply();
        presenterImpl.updateEstimate();
        this.activity.sampleRateText.setText(this.activity.sampleRateOptions.get(checkedItemPosition).label);
        this.activity.selectedSampleRate = this.activity.sampleRateOptions.get(checkedItemPosition).value;
    }
}
