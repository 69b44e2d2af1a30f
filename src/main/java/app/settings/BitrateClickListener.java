/*
 * Confirms the bitrate choice dialog. It takes the checked row, turns its value into an int with
 * AudioOptions.parseBitrate and writes that int under "setting_bitrate". It then refreshes the
 * activity's shown label and its selectedBitRate from the same row.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.evnozo.glab.voicerecorder.setting_screen.TueningActivity;

import storage.AppSettings;
import audio.AudioOptions;

/**
 * Saves the chosen bitrate and then calls updateEstimate so the presenter uses it.
 */
public final class BitrateClickListener implements DialogInterface.OnClickListener {
    public final TueningActivity activity;

    public BitrateClickListener(TueningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // A row must be checked. With none checked the position is -1 and the list lookups below
        // throw.
        int checkedItemPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
        int bitrate = AudioOptions.parseBitrate(this.activity.bitRateOptions.get(checkedItemPosition).value);
        // The casts tie this listener to SettingsPresenterImpl and AppSettings. Any other
        // presenter or preferences type fails with ClassCastException.
        SettingsPresenterImpl presenterImpl = (SettingsPresenterImpl) this.activity.presenter;
        SharedPreferences.Editor editor = ((AppSettings) presenterImpl.preferences).prefs.edit();
        editor.putInt("setting_bitrate", bitrate);
        // apply() updates the in-memory preferences at once and writes to disk later, so
        // updateEstimate can already read the new bitrate.
        editor.apply();
        presenterImpl.updateEstimate();
        // The row's label is what the user sees, while its raw value is kept as the selection.
        this.activity.bitRateText.setText(this.activity.bitRateOptions.get(checkedItemPosition).label);
        this.activity.selectedBitRate = this.activity.bitRateOptions.get(checkedItemPosition).value;
    }
}
