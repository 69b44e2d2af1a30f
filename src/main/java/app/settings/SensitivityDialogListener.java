/*
 * Saves the sensitivity value picked in a single-choice dialog. The checked row indexes values;
 * that entry is parsed as an integer, stored in the activity's shared preferences and shown in its
 * sensitivity label.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.setting_screen.TueningActivity;

import storage.AppSettings;

public final class SensitivityDialogListener implements DialogInterface.OnClickListener {
    public final TueningActivity activity;
    public final CharSequence[] values;

    public SensitivityDialogListener(TueningActivity tueningActivity, CharSequence[] values) {
        this.activity = tueningActivity;
        this.values = values;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        int checkedItemPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
        AppSettings appSettings = this.activity.appSettings;
        // Each entry of values must be an integer string, since it is parsed here and again for
        // the label. Picking row 1 of {"5", "10"}, for example, stores 10.
        int sensitivity = Integer.parseInt(this.values[checkedItemPosition].toString());
        SharedPreferences.Editor editor = appSettings.prefs.edit();
        // The key is kept exactly as written here, and any code reading this preference must use
        // the same string.
        editor.putInt("skip_scilence_sensevity", sensitivity);
        // apply writes the preference asynchronously, so the label update below does not wait for
        // the disk write.
        editor.apply();
        this.activity.sensitivityText.setText(this.activity.getString(R.string.minimum_sound_sensitivity_n5, Integer.valueOf(Integer.parseInt(this.values[checkedItemPosition].toString()))));
    }
}
