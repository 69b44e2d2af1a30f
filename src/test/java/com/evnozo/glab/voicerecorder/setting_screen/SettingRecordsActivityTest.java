/*
 * Tests the recordings settings screen against the objects that use the saved values. Choosing a
 * storage location, trash size, naming format and sort order must change what RecordingStorage,
 * AppSettings and the screen report. A shadow adds a second external files dir, so the storage
 * dialog offers an SD card. Choosing it must create the recordings folder and its Trash folder on
 * disk.
 */
package com.evnozo.glab.voicerecorder.setting_screen;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.evnozo.glab.voicerecorder.FreshProcess;
import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import storage.AppSettings;
import storage.RecordingStorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SettingRecordsActivityTest.WithSdCard.class)
public class SettingRecordsActivityTest extends FreshProcess {

    /** A device with an SD card beside its internal storage. */
    @Implements(className = "android.app.ContextImpl")
    public static class WithSdCard extends ShadowContextImpl {
        @Implementation
        protected File[] getExternalFilesDirs(String type) {
            // The SD entry lies under the same parent as the emulated external storage, so it
            // lives in the test's own file system. It is returned second, after the normal
            // external files dir.
            File sd = new File(Environment.getExternalStorageDirectory().getParentFile(), "sdcard/Android/data/x/files");
            return new File[]{getExternalFilesDir(type), sd};
        }
    }

    /**
     * Field initializers run for each test method because JUnit makes a new test instance per
     * method, so every test gets a freshly set-up activity.
     */
    private final SettingRecordsActivity records = Robolectric.buildActivity(SettingRecordsActivity.class).setup().get();
    /**
     * The AppSettings that the services object hands out, so values the screen saves can be read
     * back here.
     */
    private final AppSettings settings = (AppSettings) VRApplication.services.getPreferences();

    private Dialog tap(int id) {
        records.findViewById(id).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Checks one item of a single-choice dialog, presses OK, then idles the main looper so work
     * posted by the OK handler completes.
     */
    private void ok(int row, int position) {
        AlertDialog dialog = (AlertDialog) tap(row);
        dialog.getListView().setItemChecked(position, true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storageTrashSizeNameFormatAndSortOrderAreTheOnesRecordingsAndTheListUse() {
        // Storage item 0 is expected to give the Music/QuickVoiceRecorder folder, and trash item 3
        // a trash size of 40.
        ok(R.id.relStoragePath, 0);
        ok(R.id.lyTrshSize, 3);
        Dialog names = tap(R.id.relDefaultFileName);
        // Ticking date-and-time in the naming dialog is expected to store "timestamp" and set the
        // screen's mode to 2.
        names.findViewById(R.id.chkDateTime).performClick();
        names.findViewById(R.id.btnOK).performClick();
        // A sort-order dialog commits on the radio click alone, with no OK. Name is expected to
        // store order 5 and show the name-descending label.
        tap(R.id.relSortOrder).findViewById(R.id.radioButtonName).performClick();

        File music = new File(Environment.getExternalStorageDirectory(), "Music/QuickVoiceRecorder");
        assertEquals(music, new RecordingStorage(records, settings).storageDir);
        assertEquals(40, settings.getTrashSize());
        assertEquals("timestamp", settings.getNamingFormat());
        assertEquals(2, records.mode);
        assertEquals(5, settings.getRecordsOrder());
        assertEquals(records.getString(R.string.name_desc), ((TextView) records.findViewById(R.id.tvSortOrder)).getText());

        // The tags row opens the tag screen with fromRecords set to true.
        records.findViewById(R.id.relTags).performClick();
        Intent tags = shadowOf(records).getNextStartedActivity();
        assertEquals(SettingsTagsActivity.class.getName(), tags.getComponent().getClassName());
        assertTrue(tags.getBooleanExtra("fromRecords", false));
    }

    @Test
    public void sdCardChoiceCreatesTheRecordingsAndTrashFolders() {
        ((AlertDialog) tap(R.id.relStoragePath)).getListView().performItemClick(null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The chosen folder is saved as the custom path, and the screen's storage label shows the
        // same path.
        File recordings = new File(settings.getCustomPath());
        assertEquals(recordings.getPath(), ((TextView) records.findViewById(R.id.tvStoragePath)).getText().toString());
        assertTrue(recordings.isDirectory());
        assertTrue(new File(recordings, "Trash").isDirectory());
    }
}
