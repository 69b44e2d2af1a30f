/*
 * Turns a change in the sort-direction radio group into a sort code for the records list. It
 * combines the picked direction with the field currently checked in the field group, passes the
 * code to the list presenter, and closes the sort popup.
 */
package app.callbacks;

import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evnozo.glab.voicerecorder.Activity.RecordsListActivity;
import com.evnozo.glab.voicerecorder.R;

public final class SortDirectionChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final RecordsListActivity activity;
    public final RadioButton ascendingButton;
    public final RadioGroup fieldGroup;
    public final RadioButton descendingButton;
    public final PopupWindow window;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Any id other than radioButtonAscending is treated as descending.
        if (checkedId == R.id.radioButtonAscending) {
            this.ascendingButton.setChecked(true);
            // For example, with name checked in the field group, ascending sends code 2; the
            // descending branch sends 5 for the same field.
            if (this.fieldGroup.getCheckedRadioButtonId() == R.id.radioButtonDate) {
                this.activity.listPresenter.setSortOrder(4);
            } else if (this.fieldGroup.getCheckedRadioButtonId() == R.id.radioButtonName) {
                this.activity.listPresenter.setSortOrder(2);
            } else if (this.fieldGroup.getCheckedRadioButtonId() == R.id.radioButtonDuration) {
                this.activity.listPresenter.setSortOrder(6);
            } else if (this.fieldGroup.getCheckedRadioButtonId() == R.id.radioButtonSize) {
                this.activity.listPresenter.setSortOrder(7);
            } else if (this.fieldGroup.getCheckedRadioButtonId() == R.id.radioButtonFileType) {
                this.activity.listPresenter.setSortOrder(9);
            }
        } else {
            this.descendingButton.setChecked(true);
            if (this.fieldGroup.getCheckedRadioButtonId() == R.id.radioButtonDate) {
                this.activity.listPresenter.setSortOrder(1);
            } else if (this.fieldGroup.getCheckedRadioButtonId() == R.id.radioButtonName) {
                this.activity.listPresenter.setSortOrder(5);
            } else if (this.fieldGroup.getCheckedRadioButtonId() == R.id.radioButtonDuration) {
                this.activity.listPresenter.setSortOrder(3);
            } else if (this.fieldGroup.getCheckedRadioButtonId() == R.id.radioButtonSize) {
                this.activity.listPresenter.setSortOrder(8);
            } else if (this.fieldGroup.getCheckedRadioButtonId() == R.id.radioButtonFileType) {
                this.activity.listPresenter.setSortOrder(10);
            }
        }
        // Closes the popup even when no field was checked and so no code was sent.
        this.window.dismiss();
    }

    public SortDirectionChangeListener(RecordsListActivity recordsListActivity, RadioButton ascendingButton, RadioGroup radioGroup, RadioButton descendingButton, PopupWindow popupWindow) {
        this.activity = recordsListActivity;
        this.ascendingButton = ascendingButton;
        this.fieldGroup = radioGroup;
        this.descendingButton = descendingButton;
        this.window = popupWindow;
    }
}
