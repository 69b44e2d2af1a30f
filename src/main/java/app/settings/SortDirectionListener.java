/*
 * Handles a change in the ascending/descending radio group of the records sort dialog. The chosen
 * direction and the field checked in sortGroup together give one records-order code, which is
 * saved to settings. The dialog then closes and the activity refreshes its sort order text.
 */
package app.settings;

import android.app.Dialog;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.setting_screen.SettingRecordsActivity;

public final class SortDirectionListener implements RadioGroup.OnCheckedChangeListener {
    public final SettingRecordsActivity activity;
    public final RadioButton ascendingButton;
    public final RadioButton descendingButton;
    public final Dialog dialog;
    /**
     * Read only for its checked field id: date, name, duration, size or file type.
     */
    public final RadioGroup sortGroup;

    public SortDirectionListener(SettingRecordsActivity settingsActivity, RadioButton ascendingButton, RadioGroup sortGroup, RadioButton descendingButton, Dialog dialog) {
        this.activity = settingsActivity;
        this.ascendingButton = ascendingButton;
        this.sortGroup = sortGroup;
        this.descendingButton = descendingButton;
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Any id other than radioButtonAscending is treated as descending. The ascending codes are
        // date 4, name 2, duration 6, size 7 and file type 9.
        if (checkedId == R.id.radioButtonAscending) {
            this.ascendingButton.setChecked(true);
            if (this.sortGroup.getCheckedRadioButtonId() == R.id.radioButtonDate) {
                this.activity.settings.setRecordsOrder(4);
            } else if (this.sortGroup.getCheckedRadioButtonId() == R.id.radioButtonName) {
                this.activity.settings.setRecordsOrder(2);
            } else if (this.sortGroup.getCheckedRadioButtonId() == R.id.radioButtonDuration) {
                this.activity.settings.setRecordsOrder(6);
            } else if (this.sortGroup.getCheckedRadioButtonId() == R.id.radioButtonSize) {
                this.activity.settings.setRecordsOrder(7);
            } else if (this.sortGroup.getCheckedRadioButtonId() == R.id.radioButtonFileType) {
                this.activity.settings.setRecordsOrder(9);
            }
        } else {
            // The descending codes are date 1, name 5, duration 3, size 8 and file type 10.
            // Descending with size checked, for example, stores 8.
            this.descendingButton.setChecked(true);
            if (this.sortGroup.getCheckedRadioButtonId() == R.id.radioButtonDate) {
                this.activity.settings.setRecordsOrder(1);
            } else if (this.sortGroup.getCheckedRadioButtonId() == R.id.radioButtonName) {
                this.activity.settings.setRecordsOrder(5);
            } else if (this.sortGroup.getCheckedRadioButtonId() == R.id.radioButtonDuration) {
                this.activity.settings.setRecordsOrder(3);
            } else if (this.sortGroup.getCheckedRadioButtonId() == R.id.radioButtonSize) {
                this.activity.settings.setRecordsOrder(8);
            } else if (this.sortGroup.getCheckedRadioButtonId() == R.id.radioButtonFileType) {
                this.activity.settings.setRecordsOrder(10);
            }
        }
        // If sortGroup has none of the five fields checked, no order is saved, but the dialog
        // still closes and the text is refreshed.
        this.dialog.dismiss();
        this.activity.updateSortOrderText();
    }
}
