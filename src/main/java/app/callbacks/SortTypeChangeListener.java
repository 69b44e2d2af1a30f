package app.callbacks;

import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evnozo.glab.voicerecorder.Activity.RecordsListActivity;
import com.evnozo.glab.voicerecorder.R;
import recorder.RecordsListPresenter;

/**
 * Maps a checked direction to a sort code for the field selected in the group.
 */
public final class SortTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final RecordsListActivity activity;
    public final RadioButton ascendingButton;
    public final RadioGroup group;
    public final RadioButton descendingButton;
    public final PopupWindow window;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.radioButtonAscending) {
            // Checks the matching direction button again by hand, which keeps the button state in
            // line with the code sent.
            this.ascendingButton.setChecked(true);
            // Ascending codes: Date 4, Name 2, Duration 6, Size 7, File type 9. With no field
            // checked, the order is left unchanged.
            if (this.group.getCheckedRadioButtonId() == R.id.radioButtonDate) {
                ((RecordsListPresenter) this.activity.listAdapter).setSortOrder(4);
            } else if (this.group.getCheckedRadioButtonId() == R.id.radioButtonName) {
                ((RecordsListPresenter) this.activity.listAdapter).setSortOrder(2);
            } else if (this.group.getCheckedRadioButtonId() == R.id.radioButtonDuration) {
                ((RecordsListPresenter) this.activity.listAdapter).setSortOrder(6);
            } else if (this.group.getCheckedRadioButtonId() == R.id.radioButtonSize) {
                ((RecordsListPresenter) this.activity.listAdapter).setSortOrder(7);
            } else if (this.group.getCheckedRadioButtonId() == R.id.radioButtonFileType) {
                ((RecordsListPresenter) this.activity.listAdapter).setSortOrder(9);
            }
        } else {
            // Every id other than Ascending counts as descending. Descending codes: Date 1, Name
            // 5, Duration 3, Size 8, File type 10.
            this.descendingButton.setChecked(true);
            if (this.group.getCheckedRadioButtonId() == R.id.radioButtonDate) {
                ((RecordsListPresenter) this.activity.listAdapter).setSortOrder(1);
            } else if (this.group.getCheckedRadioButtonId() == R.id.radioButtonName) {
                ((RecordsListPresenter) this.activity.listAdapter).setSortOrder(5);
            } else if (this.group.getCheckedRadioButtonId() == R.id.radioButtonDuration) {
                ((RecordsListPresenter) this.activity.listAdapter).setSortOrder(3);
            } else if (this.group.getCheckedRadioButtonId() == R.id.radioButtonSize) {
                ((RecordsListPresenter) this.activity.listAdapter).setSortOrder(8);
            } else if (this.group.getCheckedRadioButtonId() == R.id.radioButtonFileType) {
                ((RecordsListPresenter) this.activity.listAdapter).setSortOrder(10);
            }
        }
        // The popup always closes, even if no sort code was set.
        this.window.dismiss();
    }

    public SortTypeChangeListener(RecordsListActivity recordsListActivity, RadioButton ascendingButton, RadioGroup radioGroup, RadioButton descendingButton, PopupWindow popupWindow) {
        this.activity = recordsListActivity;
        this.ascendingButton = ascendingButton;
        this.group = radioGroup;
        this.descendingButton = descendingButton;
        this.window = popupWindow;
    }
}
