/*
 * Keeps the file-name prefix field, its status text and the name preview in step with a compound
 * button and a separate check box. The new toggle state and that check box together pick one of
 * four layouts. In all four, statusView is made visible. When the toggle turns on, the preview is
 * shown and the edit field appears only if the box is also checked. When it turns off, the preview
 * is hidden and the edit field always appears, filled with the stored prefix. If the box was
 * unchecked, the listener checks it itself.
 */
package app.settings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.FileNameFormatter;

import com.evnozo.glab.voicerecorder.setting_screen.SettingRecordsActivity;

public final class AmountFieldToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingRecordsActivity activity;
    public final CheckBox checkBox;
    public final TextView detailView;
    public final EditText editText;
    public final TextView statusView;

    /**
     * Arguments arrive as statusView, checkBox, editText, detailView, which differs from
     * SecondaryFieldToggleListener's constructor, so call sites must match this order.
     */
    public AmountFieldToggleListener(SettingRecordsActivity settingRecordsActivity, TextView statusView, CheckBox checkBox, EditText editText, TextView detailView) {
        this.activity = settingRecordsActivity;
        this.statusView = statusView;
        this.checkBox = checkBox;
        this.editText = editText;
        this.detailView = detailView;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Toggle on: the preview comes from FileNameFormatter.getPreviewText().
        if (isChecked) {
            this.statusView.setVisibility(View.VISIBLE);
            if (this.checkBox.isChecked()) {
                this.editText.setText(this.activity.settings.getPrefixNameFile());
                this.detailView.setText(FileNameFormatter.getPreviewText());
                this.detailView.setVisibility(View.VISIBLE);
                this.editText.setVisibility(View.VISIBLE);
                return;
            }
            // The empty text is overwritten at once by the preview, so only the preview is seen.
            this.detailView.setText("");
            this.detailView.setText(FileNameFormatter.getPreviewText());
            this.detailView.setVisibility(View.VISIBLE);
            this.editText.setVisibility(View.GONE);
            return;
        }
        // Toggle off: the preview is hidden and the edit field is refilled from
        // settings.getPrefixNameFile().
        this.statusView.setVisibility(View.VISIBLE);
        if (this.checkBox.isChecked()) {
            this.editText.setText("");
            this.editText.setText(this.activity.settings.getPrefixNameFile());
            this.detailView.setVisibility(View.GONE);
            this.editText.setVisibility(View.VISIBLE);
            return;
        }
        // The box changes from unchecked to checked here, so any change listener on that box runs
        // before the lines below.
        this.checkBox.setChecked(true);
        this.editText.setText("");
        this.editText.setText(this.activity.settings.getPrefixNameFile());
        this.detailView.setVisibility(View.GONE);
        this.editText.setVisibility(View.VISIBLE);
    }
}
