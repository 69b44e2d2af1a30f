/*
 * Keeps the prefix edit field, its status text and the name preview in step with a compound button
 * and a separate check box. Toggle on shows the status and the edit field filled with the stored
 * prefix, and also shows the preview only if the box is checked. Toggle off hides the status and
 * the edit field and shows the preview. If the box was unchecked at that point, the listener
 * checks it.
 */
package app.settings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.FileNameFormatter;

import com.evnozo.glab.voicerecorder.setting_screen.SettingRecordsActivity;

public final class SecondaryFieldToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingRecordsActivity activity;
    public final CheckBox checkBox;
    public final TextView detailView;
    public final EditText editText;
    public final TextView statusView;

    /**
     * Arguments arrive as checkBox, statusView, editText, detailView, the reverse of
     * AmountFieldToggleListener's first two, so call sites must match this order.
     */
    public SecondaryFieldToggleListener(SettingRecordsActivity settingRecordsActivity, CheckBox checkBox, TextView statusView, EditText editText, TextView detailView) {
        this.activity = settingRecordsActivity;
        this.checkBox = checkBox;
        this.statusView = statusView;
        this.editText = editText;
        this.detailView = detailView;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            // The edit field is refilled from settings.getPrefixNameFile() in both "on" branches,
            // so earlier typed text is replaced.
            if (this.checkBox.isChecked()) {
                this.statusView.setVisibility(View.VISIBLE);
                this.editText.setText(this.activity.settings.getPrefixNameFile());
                this.editText.setVisibility(View.VISIBLE);
                this.detailView.setVisibility(View.VISIBLE);
                this.detailView.setText(FileNameFormatter.getPreviewText());
                return;
            }
            // Box unchecked: the preview is hidden and its text is left as it was.
            this.statusView.setVisibility(View.VISIBLE);
            this.editText.setText(this.activity.settings.getPrefixNameFile());
            this.editText.setVisibility(View.VISIBLE);
            this.detailView.setVisibility(View.GONE);
        } else if (this.checkBox.isChecked()) {
            this.detailView.setText("");
            this.statusView.setVisibility(View.GONE);
            this.editText.setVisibility(View.GONE);
            this.detailView.setVisibility(View.VISIBLE);
            this.detailView.setText(FileNameFormatter.getPreviewText());
        } else {
            // The box goes from unchecked to checked, so any listener on it runs before the
            // visibility changes below.
            this.checkBox.setChecked(true);
            this.statusView.setVisibility(View.GONE);
            this.detailView.setText(FileNameFormatter.getPreviewText());
            this.editText.setVisibility(View.GONE);
            this.detailView.setVisibility(View.VISIBLE);
        }
    }
}
