/*
 * Handles the records list's overflow menu. Recycle bin opens RecycleBinActivity. Select-all turns
 * on selection mode with every record selected. Sort replaces the menu with a popup holding two
 * radio groups, one for the field and one for the direction. Both groups are pre-checked from the
 * stored sort code, then their listeners turn any change into a new code for the list presenter
 * and close the popup.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evnozo.glab.voicerecorder.Activity.RecordsListActivity;
import com.evnozo.glab.voicerecorder.Activity.RecycleBinActivity;
import com.evnozo.glab.voicerecorder.R;

public final class RecordsPopupMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final RecordsListActivity activity;
    /**
     * Menu that is dismissed before the sort popup is shown.
     */
    public final PopupMenu menu;
    /**
     * View whose window and x/y position place the sort popup.
     */
    public final View anchor;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.menu_recycler_bin) {
            // Started from the activity itself, so no NEW_TASK flag is needed even though the
            // intent uses the application context.
            this.activity.startActivity(new Intent(this.activity.getApplicationContext(), RecycleBinActivity.class));
        } else if (id == R.id.menu_select_all) {
            // The reverse of leaving selection mode: flags on, unselect icon, selection toolbar
            // shown, main toolbar hidden.
            this.activity.isAllSelected = true;
            this.activity.selectionMode = true;
            this.activity.selectIcon.setImageResource(R.drawable.icn_unselect);
            this.activity.selectionToolbar.setVisibility(View.VISIBLE);
            this.activity.mainToolbar.setVisibility(View.GONE);
            this.activity.adapter.selectAll();
            // The count label is refreshed after selectAll, so it shows how many records were just
            // selected.
            this.activity.selectedCountText.setText(String.valueOf(this.activity.adapter.countSelected()) + " " + this.activity.getString(R.string.selected));
        } else if (id == R.id.menu_sort) {
            // Closing the menu first keeps it from staying open over the new popup.
            this.menu.dismiss();
            RecordsListActivity recordsListActivity = this.activity;
            View anchorView = this.anchor;
            View view = ((LayoutInflater) recordsListActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sorting_option_menu, null);
            DisplayMetrics metrics = new DisplayMetrics();
            recordsListActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // For example, a 1080 px wide screen gives a 540 px wide popup.
            int widthPixels = metrics.widthPixels;
            PopupWindow window = new PopupWindow(recordsListActivity);
            window.setContentView(view);
            // The popup is half the screen width.
            window.setWidth(widthPixels / 2);
            window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable lets the popup take touches and close on back.
            window.setFocusable(true);
            window.setElevation(14.0f);
            // Setting a background drawable, even an empty BitmapDrawable, lets touches outside
            // the popup dismiss it on older Android versions.
            window.setBackgroundDrawable(new BitmapDrawable());
            // With no gravity, x and y are absolute window coordinates. The popup opens 220 px
            // below the anchor's y position, in the anchor's window.
            window.showAtLocation(anchorView, Gravity.NO_GRAVITY, (int) anchorView.getX(), (int) anchorView.getY() + 220);
            RadioButton dateButton = view.findViewById(R.id.radioButtonDate);
            RadioButton nameButton = view.findViewById(R.id.radioButtonName);
            RadioButton durationButton = view.findViewById(R.id.radioButtonDuration);
            RadioButton sizeButton = view.findViewById(R.id.radioButtonSize);
            RadioButton fileTypeButton = view.findViewById(R.id.radioButtonFileType);
            RadioButton ascendingButton = view.findViewById(R.id.radioButtonAscending);
            RadioButton descendingButton = view.findViewById(R.id.radioButtonDescending);
            RadioGroup orderGroup = view.findViewById(R.id.radioGroupOrder);
            RadioGroup typeGroup = view.findViewById(R.id.radioGroupType);
            // sort codes: date 4/1, name 2/5, duration 6/3, size 7/8, file type 9/10 (ascending/descending)
            int sortOrder = recordsListActivity.settings.getRecordsOrder();
            // The nested checks pick the field button from the stored code; a code outside 1 to 10
            // leaves every field button unchecked.
            if (recordsListActivity.settings.getRecordsOrder() != 4 && recordsListActivity.settings.getRecordsOrder() != 1) {
                if (recordsListActivity.settings.getRecordsOrder() != 2 && recordsListActivity.settings.getRecordsOrder() != 5) {
                    if (recordsListActivity.settings.getRecordsOrder() != 6 && recordsListActivity.settings.getRecordsOrder() != 3) {
                        if (recordsListActivity.settings.getRecordsOrder() != 7 && recordsListActivity.settings.getRecordsOrder() != 8) {
                            if (recordsListActivity.settings.getRecordsOrder() == 9 || recordsListActivity.settings.getRecordsOrder() == 10) {
                                fileTypeButton.setChecked(true);
                            }
                        } else {
                            sizeButton.setChecked(true);
                        }
                    } else {
                        durationButton.setChecked(true);
                    }
                } else {
                    nameButton.setChecked(true);
                }
            } else {
                dateButton.setChecked(true);
            }
            // Ascending is checked only for codes 4, 2, 6, 7 and 9; every other code, including
            // one out of range, checks descending. For example, code 3 checks duration and
            // descending.
            if (recordsListActivity.settings.getRecordsOrder() != 4 && recordsListActivity.settings.getRecordsOrder() != 2
                    && recordsListActivity.settings.getRecordsOrder() != 6 && recordsListActivity.settings.getRecordsOrder() != 7
                    && recordsListActivity.settings.getRecordsOrder() != 9) {
                descendingButton.setChecked(true);
            } else {
                ascendingButton.setChecked(true);
            }
            // The buttons are checked before the listeners are attached, so setting the initial
            // state does not trigger a re-sort.
            // typeGroup holds the field buttons and orderGroup the direction buttons.
            typeGroup.setOnCheckedChangeListener(new SortFieldChangeListener(recordsListActivity, orderGroup, window));
            // Each listener reads the other group's current check to build the full code, so both
            // groups must already hold a check.
            orderGroup.setOnCheckedChangeListener(new SortDirectionChangeListener(recordsListActivity, ascendingButton, typeGroup, descendingButton, window));
        }
        // Every item, handled or not, returns false.
        return false;
    }

    public RecordsPopupMenuListener(RecordsListActivity recordsListActivity, PopupMenu popupMenu, View view) {
        this.activity = recordsListActivity;
        this.menu = popupMenu;
        this.anchor = view;
    }
}
