/*
 * Turns a change in the sort-field radio group into a sort code. It pairs the new field with the
 * direction checked in the direction group, sets the code on the list presenter, and closes the
 * popup. For each field and direction pair it yields the same code as the direction listener.
 */
package app.callbacks;

import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.evnozo.glab.voicerecorder.Activity.RecordsListActivity;
import com.evnozo.glab.voicerecorder.R;

public final class SortFieldChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final RecordsListActivity activity;
    public final RadioGroup directionGroup;
    public final PopupWindow window;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.radioButtonDate) {
            // Anything but ascending, including no direction checked, counts as descending; for
            // example, duration with nothing checked gives 3.
            if (this.directionGroup.getCheckedRadioButtonId() == R.id.radioButtonAscending) {
                this.activity.listPresenter.setSortOrder(4);
            } else {
                this.activity.listPresenter.setSortOrder(1);
            }
        } else if (checkedId == R.id.radioButtonName) {
            if (this.directionGroup.getCheckedRadioButtonId() == R.id.radioButtonAscending) {
                this.activity.listPresenter.setSortOrder(2);
            } else {
                this.activity.listPresenter.setSortOrder(5);
            }
        } else if (checkedId == R.id.radioButtonDuration) {
            if (this.directionGroup.getCheckedRadioButtonId() == R.id.radioButtonAscending) {
                this.activity.listPresenter.setSortOrder(6);
            } else {
                this.activity.listPresenter.setSortOrder(3);
            }
        } else if (checkedId == R.id.radioButtonSize) {
            if (this.directionGroup.getCheckedRadioButtonId() == R.id.radioButtonAscending) {
                this.activity.listPresenter.setSortOrder(7);
            } else {
                this.activity.listPresenter.setSortOrder(8);
            }
        } else if (checkedId == R.id.radioButtonFileType) {
            if (this.directionGroup.getCheckedRadioButtonId() == R.id.radioButtonAscending) {
                this.activity.listPresenter.setSortOrder(9);
            } else {
                this.activity.listPresenter.setSortOrder(10);
            }
        }
        // Dismissed for any id, so an unmatched field closes the popup without changing the order.
        this.window.dismiss();
    }

    public SortFieldChangeListener(RecordsListActivity recordsListActivity, RadioGroup radioGroup, PopupWindow popupWindow) {
        this.activity = recordsListActivity;
        this.directionGroup = radioGroup;
        this.window = popupWindow;
    }
}
