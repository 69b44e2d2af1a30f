/*
 * Closes the settings activity's file name dialog when the view is clicked, without changing any
 * setting.
 */
package app.settings;

import android.view.View;

import com.evnozo.glab.voicerecorder.setting_screen.SettingRecordsActivity;

public final class DismissListener implements View.OnClickListener {
    public final SettingRecordsActivity activity;

    public DismissListener(SettingRecordsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.fileNameDialog.dismiss();
    }
}
