/*
 * On each MainActivity launch, decides whether to show a rating dialog, keeping a launch count,
 * the first-launch time and a never-again flag in the activity's appRaterPrefs. The dialog appears
 * only when at least 7 launches have been counted and 3 days have passed since the first. "Rate
 * now" and "never" set the flag; "later" only closes the dialog, so it comes back on the next
 * launch that qualifies.
 */
package core.internal.app.helpers;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.evnozo.glab.voicerecorder.MainActivity;
import com.evnozo.glab.voicerecorder.R;

/**
 * Counts MainActivity's launches in its rater preferences and, from the 7th launch and 3 days after the first,
 * asks for a rating until the user rates or declines.
 */
public class AppRater {
    public static final int DAYS_UNTIL_PROMPT = 3;
    public static final int LAUNCHES_UNTIL_PROMPT = 7;

    public static void appLaunched(MainActivity activity) {
        SharedPreferences prefs = activity.appRaterPrefs;
        // Once the flag is set, launches are no longer counted.
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        long launchCount = prefs.getLong("launch_count", 0) + 1;
        long firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // A stored 0 means no first launch has been recorded yet, so this launch becomes the
        // first.
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
        }
        // apply writes in the background; the check below uses the local values.
        prefs.edit().putLong("launch_count", launchCount).putLong("date_firstlaunch", firstLaunch).apply();
        // The 24L makes the product a long: 3 days is 259,200,000 ms. A 7th launch before then
        // shows nothing, and each later launch checks again.
        if (launchCount >= LAUNCHES_UNTIL_PROMPT
                && System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.rate_title)
                    .setMessage(R.string.rate_message)
                    .setPositiveButton(R.string.rate_now, (dialog, which) -> {
                        // Setting the flag before leaving for the store stops the dialog on every
                        // later launch.
                        prefs.edit().putBoolean("dontshowagain", true).apply();
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    })
                    .setNeutralButton(R.string.rate_later, null)
                    .setNegativeButton(R.string.rate_never,
                            (dialog, which) -> prefs.edit().putBoolean("dontshowagain", true).apply())
                    .show();
        }
    }
}
