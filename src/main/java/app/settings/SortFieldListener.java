/*
 * Handles a change of sort field in the records sort dialog. The checked field and the direction
 * read from sortGroup together choose one records-order code, using the same pairs as
 * SortDirectionListener. The code is saved, then the dialog closes and the sort text is refreshed.
 */
package app.settings;

import android.app.Dialog;
import android.widget.RadioGroup;

import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.setting_screen.SettingRecordsActivity;

public final class SortFieldListener implements RadioGroup.OnCheckedChangeListener {
    public final SettingRecordsActivity activity;
    public final Dialog dialog;
    public final RadioGroup sortGroup;

    public SortFieldListener(SettingRecordsActivity settingsActivity, RadioGroup sortGroup, Dialog dialog) {
        this.activity = settingsActivity;
        this.sortGroup = sortGroup;
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Each branch first saves the field's ascending code, then overwrites it when sortGroup's
        // checked id is not radioButtonAscending. The value that remains is the code for that
        // field and direction. Name with descending, for example, saves 2 and then 5.
        if (checkedId == R.id.radioButtonDate) {
            this.activity.settings.setRecordsOrder(4);
            // Anything other than radioButtonAscending, including no checked button, counts as
            // descending.
            if (this.sortGroup.getCheckedRadioButtonId() == R.id.radioButtonAscending) {
                this.activity.settings.setRecordsOrder(4);
            } else {
                this.activity.settings.setRecordsOrder(1);
            }
        } else if (checkedId == R.id.radioButtonName) {
            this.activity.settings.setRecordsOrder(2);
            if (this.sortGroup.getCheckedRadioButtonId() == R.id.radioButtonAscending) {
                this.activity.settings.setRecordsOrder(2);
            } else {
                this.activity.settings.setRecordsOrder(5);
            }
        } else if (checkedId == R.id.radioButtonDuration) {
            this.activity.settings.setRecordsOrder(6);
            if (this.sortGroup.getCheckedRadioButtonId() == R.id.radioButtonAscending) {
                this.activity.settings.setRecordsOrder(6);
            } else {
                this.activity.settings.setRecordsOrder(3);
            }
        } else if (checkedId == R.id.radioButtonSize) {
            this.activity.settings.setRecordsOrder(7);
            if (this.sortGroup.getCheckedRadioButtonId() == R.id.radioButtonAscending) {
                this.activity.settings.setRecordsOrder(7);
            } else {
                this.activity.settings.setRecordsOrder(8);
            }
        } else if (checkedId == R.id.radioButtonFileType) {
            this.activity.settings.setRecordsOrder(9);
            if (this.sortGroup.getCheckedRadioButtonId() == R.id.radioButtonAscending) {
                this.activity.settings.setRecordsOrder(9);
            } else {
                this.activity.settings.setRecordsOrder(10);
            }
        }
        // An unrecognized field id saves nothing, but the dialog is still dismissed.
        this.dialog.dismiss();
        this.activity.updateSortOrderText();
    }
}
