/*
 * Confirms the file naming dialog from two check boxes and a prefix field. The combination of
 * checked boxes decides the naming mode, which is saved through the presenter and stored in
 * activity.mode. A prefix is required whenever the first box is checked. The summary label is then
 * refreshed from the mode's format name, and the dialog closes.
 */
package app.settings;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.setting_screen.SettingRecordsActivity;

import audio.AudioOptions;

public final class PrefixConfirmListener implements View.OnClickListener {
    public final SettingRecordsActivity activity;
    public final CheckBox firstCheckBox;
    public final EditText prefixInput;
    public final CheckBox secondCheckBox;

    public PrefixConfirmListener(SettingRecordsActivity settingsActivity, CheckBox firstCheckBox, CheckBox secondCheckBox, EditText prefixInput) {
        this.activity = settingsActivity;
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.prefixInput = prefixInput;
    }

    @Override
    public final void onClick(View view) {
        // Both boxes checked gives mode 2, only the first gives mode 0, and only the second gives
        // mode 1. With neither checked, the mode stays as it was, but the label is still refreshed
        // and the dialog still closes.
        if (this.firstCheckBox.isChecked() && this.secondCheckBox.isChecked()) {
            // A prefix that is blank after trimming is rejected. The field is set to two spaces, a
            // warning toast appears and the method returns early, so the dialog stays open and
            // nothing is saved.
            if (TextUtils.isEmpty(this.prefixInput.getText().toString().trim())) {
                this.prefixInput.setText("  ");
                Toast.makeText(this.activity.getApplicationContext(), R.string.prefix_warning, Toast.LENGTH_LONG).show();
                return;
            } else {
                // The trimmed text is stored, so an entry of " memo " is saved as "memo".
                this.activity.settings.setPrefixNameFile(this.prefixInput.getText().toString().trim());
                ((SettingsPresenterImpl) this.activity.presenter).saveNamingFormat(AudioOptions.getNameFormat(2));
                this.activity.mode = 2;
            }
        } else if (this.firstCheckBox.isChecked()) {
            if (TextUtils.isEmpty(this.prefixInput.getText().toString().trim())) {
                this.prefixInput.setText("  ");
                Toast.makeText(this.activity.getApplicationContext(), R.string.prefix_warning, Toast.LENGTH_LONG).show();
                return;
            } else {
                this.activity.settings.setPrefixNameFile(this.prefixInput.getText().toString().trim());
                ((SettingsPresenterImpl) this.activity.presenter).saveNamingFormat(AudioOptions.getNameFormat(0));
                this.activity.mode = 0;
            }
        } else if (this.secondCheckBox.isChecked()) {
            ((SettingsPresenterImpl) this.activity.presenter).saveNamingFormat(AudioOptions.getNameFormat(1));
            this.activity.mode = 1;
        }
        // The label follows the format name for the current mode, matched case-insensitively
        // against record, date and timestamp. Any other name leaves the label unchanged.
        String nameFormat = AudioOptions.getNameFormat(this.activity.mode);
        if (nameFormat.equalsIgnoreCase("record")) {
            this.activity.fileNameFormatText.setText(R.string.record_incriment);
        } else if (nameFormat.equalsIgnoreCase("date")) {
            this.activity.fileNameFormatText.setText(R.string.date_time_st);
        } else if (nameFormat.equalsIgnoreCase("timestamp")) {
            this.activity.fileNameFormatText.setText(R.string.counter_datetime);
        }
        this.activity.fileNameDialog.dismiss();
    }
}
