package com.evnozo.glab.voicerecorder;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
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

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsPrefActivityTest extends FreshProcess {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void theChosenFolderIsStored() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File music = folder.newFolder("music");
        File takes = new File(music, "Takes");
        assertTrue(takes.mkdir());
        prefs.edit().putString("backupRecordPath", music.getPath()).commit();
        SettingsPrefActivity activity = Robolectric.buildActivity(SettingsPrefActivity.class).setup().get();
        Preference folderPref = ((SettingsPrefActivity.SettingsPrefFragment) activity.getFragmentManager()
                .findFragmentById(R.id.content_frame)).findPreference("backupRecordPath");

        folderPref.getOnPreferenceClickListener().onPreferenceClick(folderPref);
        shadowOf(Looper.getMainLooper()).idle();
        ListView folders = activity.directoryDialog.getView().findViewById(net.rdrei.android.dirchooser.R.id.directoryList);
        folders.performItemClick(null, 0, 0);
        activity.directoryDialog.getView().findViewById(net.rdrei.android.dirchooser.R.id.btnConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(takes.getPath(), prefs.getString("backupRecordPath", null));
        assertEquals(takes.getPath(), folderPref.getSummary());
    }

    @Test
    public void backReportsThatASettingChanged() {
        SettingsPrefActivity activity = Robolectric.buildActivity(SettingsPrefActivity.class).setup().get();
        prefs.edit().putString("recording_sample_rate", "4").commit();

        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(SettingsPrefActivity.resultChanged);
    }
}
