/*
 * Drives SettingsPrefActivity through its preference rows: choosing a backup folder in the
 * directory chooser, closing a chooser that survives a recreate, sending feedback through the
 * system chooser when no mail app exists, and the result that back returns. Each test reads and
 * writes the app's default shared preferences, whose "backupRecordPath" key holds the folder.
 */
package com.evnozo.glab.voicerecorder;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import net.rdrei.android.dirchooser.DirectoryChooserFragment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsPrefActivityTest extends FreshProcess {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Both fields are built before each test, so they use that test's application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void theChosenFolderIsStored() throws Exception {
        // Granting storage lets the folder preference open the chooser without a permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File music = folder.newFolder("music");
        File takes = new File(music, "Takes");
        assertTrue(takes.mkdir());
        // The stored path becomes the chooser's starting folder; Takes is its only subfolder, so
        // it is the list's entry 0.
        prefs.edit().putString("backupRecordPath", music.getPath()).commit();
        SettingsPrefActivity activity = Robolectric.buildActivity(SettingsPrefActivity.class).setup().get();
        Preference folderPref = ((SettingsPrefActivity.SettingsPrefFragment) activity.getFragmentManager()
                .findFragmentById(R.id.content_frame)).findPreference("backupRecordPath");

        // Clicking the row opens the activity's directoryDialog; idling lets the dialog's view be
        // created before it is searched.
        folderPref.getOnPreferenceClickListener().onPreferenceClick(folderPref);
        shadowOf(Looper.getMainLooper()).idle();
        ListView folders = activity.directoryDialog.getView().findViewById(net.rdrei.android.dirchooser.R.id.directoryList);
        folders.performItemClick(null, 0, 0);
        activity.directoryDialog.getView().findViewById(net.rdrei.android.dirchooser.R.id.btnConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Confirming stores the chosen folder's full path and shows it as the row's summary.
        assertEquals(takes.getPath(), prefs.getString("backupRecordPath", null));
        assertEquals(takes.getPath(), folderPref.getSummary());
    }

    @Test
    public void theChooserClosesAfterARotation() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        prefs.edit().putString("backupRecordPath", folder.newFolder("music").getPath()).commit();
        ActivityController<SettingsPrefActivity> controller = Robolectric.buildActivity(SettingsPrefActivity.class).setup();
        // checkPermission opens the chooser here, since storage is already granted.
        controller.get().checkPermission();
        shadowOf(Looper.getMainLooper()).idle();

        // recreate rebuilds the activity as a rotation does; the fragment manager restores the
        // chooser into the new one.
        SettingsPrefActivity rotated = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        DirectoryChooserFragment chooser = null;
        // The chooser is looked up among the restored fragments, keeping the last
        // DirectoryChooserFragment found.
        for (android.app.Fragment fragment : rotated.getFragmentManager().getFragments()) {
            if (fragment instanceof DirectoryChooserFragment) {
                chooser = (DirectoryChooserFragment) fragment;
            }
        }
        chooser.getView().findViewById(net.rdrei.android.dirchooser.R.id.btnCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(chooser.isAdded());
    }

    @Test
    public void feedbackOffersTheMailAppsEvenWhenThereAreNone() {
        // With activity checks on, starting an intent that nothing resolves fails, so feedback
        // must go through an activity that exists.
        shadowOf(app).checkActivities(true);
        // The system's chooser is on every device; no mail app is.
        ComponentName systemChooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(systemChooser);
        // startActivity adds CATEGORY_DEFAULT to implicit intents, so the filter needs it to match
        // the chooser intent.
        IntentFilter chooses = new IntentFilter(Intent.ACTION_CHOOSER);
        chooses.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(systemChooser, chooses);
        SettingsPrefActivity activity = Robolectric.buildActivity(SettingsPrefActivity.class).setup().get();
        Preference feedback = ((SettingsPrefActivity.SettingsPrefFragment) activity.getFragmentManager()
                .findFragmentById(R.id.content_frame)).findPreference(activity.getString(R.string.key_send_feedback));

        feedback.getOnPreferenceClickListener().onPreferenceClick(feedback);
        // The started intent is the chooser; its EXTRA_INTENT holds the SENDTO mail intent it
        // offers.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SENDTO, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
    }

    @Test
    public void backReportsThatASettingChanged() {
        SettingsPrefActivity activity = Robolectric.buildActivity(SettingsPrefActivity.class).setup().get();
        // The setting changes after setup, while the activity is open.
        prefs.edit().putString("recording_sample_rate", "4").commit();

        activity.onBackPressed();
        // Back finishes with RESULT_OK to report the change.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // resultChanged is static, so its value outlives this activity; back leaves it false.
        assertFalse(SettingsPrefActivity.resultChanged);
    }
}
