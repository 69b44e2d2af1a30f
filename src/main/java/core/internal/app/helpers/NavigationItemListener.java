/*
 * Maps a selected bottom-navigation item to a title string shown in MainBottomActivity's message
 * view. Each of the three known item ids sets its title and returns true, so the item is shown as
 * selected.
 */
package core.internal.app.helpers;

import android.view.MenuItem;

import com.evnozo.glab.voicerecorder.MainBottomActivity;
import com.evnozo.glab.voicerecorder.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Shows the name of the chosen bottom-navigation item in MainBottomActivity's message view.
 */
public class NavigationItemListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final MainBottomActivity activity;

    public NavigationItemListener(MainBottomActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.navigation_home) {
            MainBottomActivity.getMessageView(activity).setText(R.string.title_home);
            return true;
        } else if (id == R.id.navigation_dashboard) {
            MainBottomActivity.getMessageView(activity).setText(R.string.title_dashboard);
            return true;
        } else if (id == R.id.navigation_notifications) {
            MainBottomActivity.getMessageView(activity).setText(R.string.title_notifications);
            return true;
        }
        // Any other item id changes nothing and returns false, which tells BottomNavigationView
        // not to mark that item as selected.
        return false;
    }
}
