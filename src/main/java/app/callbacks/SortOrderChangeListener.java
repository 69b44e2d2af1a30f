package app.callbacks;

import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.evnozo.glab.voicerecorder.Activity.RecordsListActivity;
import com.evnozo.glab.voicerecorder.R;
import recorder.RecordsListPresenter;

/**
 * Maps a checked field button to a sort code. The direction comes from the button checked in the
 * other group.
 */
public final class SortOrderChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final RecordsListActivity activity;
    public final RadioGroup group;
    public final PopupWindow window;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // For example, Date with Ascending gives 4, and Date with anything else gives 1. Codes
        // must match those read back by the sort popup.
        if (checkedId == R.id.radioButtonDate) {
            if (this.group.getCheckedRadioButtonId() == R.id.radioButtonAscending) {
                ((RecordsListPresenter) this.activity.listAdapter).setSortOrder(4);
            } else {
                ((RecordsListPresenter) this.activity.listAdapter).setSortOrder(1);
            }
        } else if (checkedId == R.id.radioButtonName) {
            if (this.group.getCheckedRadioButtonId() == R.id.radioButtonAscending) {
                ((RecordsListPresenter) this.activity.listAdapter).setSortOrder(2);
            } else {
                ((RecordsListPresenter) this.activity.listAdapter).setSortOrder(5);
            }
        } else if (checkedId == R.id.radioButtonDuration) {
            if (this.group.getCheckedRadioButtonId() == R.id.radioButtonAscending) {
                ((RecordsListPresenter) this.activity.listAdapter).setSortOrder(6);
            } else {
                ((RecordsListPresenter) this.activity.listAdapter).setSortOrder(3);
            }
        } else if (checkedId == R.id.radioButtonSize) {
            if (this.group.getCheckedRadioButtonId() == R.id.radioButtonAscending) {
                ((RecordsListPresenter) this.activity.listAdapter).setSortOrder(7);
            } else {
                ((RecordsListPresenter) this.activity.listAdapter).setSortOrder(8);
            }
        } else if (checkedId == R.id.radioButtonFileType) {
            if (this.group.getCheckedRadioButtonId() == R.id.radioButtonAscending) {
                ((RecordsListPresenter) this.activity.listAdapter).setSortOrder(9);
            } else {
                ((RecordsListPresenter) this.activity.listAdapter).setSortOrder(10);
            }
        }
        // The popup closes after any change, even when no field matched.
        this.window.dismiss();
    }

    public SortOrderChangeListener(RecordsListActivity recordsListActivity, RadioGroup radioGroup, PopupWindow popupWindow) {
        this.activity = recordsListActivity;
        this.group = radioGroup;
        this.window = popupWindow;
    }
}
