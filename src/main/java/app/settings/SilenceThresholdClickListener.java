/*
 * Confirms the silence threshold dialog. The checked row's text is the key into
 * activity.thresholdOptions, and the resulting int is stored under "skip_scilence_trashhold". The
 * threshold label is then reformatted with that value.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.setting_screen.TueningActivity;

import storage.AppSettings;

public final class SilenceThresholdClickListener implements DialogInterface.OnClickListener {
    public final TueningActivity activity;
    /**
     * These must be the dialog's items in display order, so that a row index picks the matching
     * text.
     */
    public final CharSequence[] sequences;

    public SilenceThresholdClickListener(TueningActivity activity, CharSequence[] sequences) {
        this.activity = activity;
        this.sequences = sequences;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        int checkedItemPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
        AppSettings settings = this.activity.appSettings;
        // Every item must be a key in thresholdOptions, otherwise the lookup returns null and
        // intValue() throws. A -1 position throws too.
        int threshold = this.activity.thresholdOptions.get(this.sequences[checkedItemPosition]).intValue();
        SharedPreferences.Editor editor = settings.prefs.edit();
        editor.putInt("skip_scilence_trashhold", threshold);
        editor.apply();
        // The boxed value is passed to getString as a format argument, filling the resource's
        // placeholder.
        this.activity.thresholdText.setText(this.activity.getString(R.string.silence_time_threshold_n1_secound, this.activity.thresholdOptions.get(this.sequences[checkedItemPosition])));
    }
}
