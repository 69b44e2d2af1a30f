/*
 * Tests RecordingStorage with a fresh AppSettings per test: file naming from the prefix, naming
 * format and recording format; the free-space check against the minimum setting, using
 * Robolectric's faked StatFs; and moving files into a sibling Trash folder, plus the null results
 * when a document-tree Uri is stored.
 */
package storage;

import com.evnozo.glab.voicerecorder.FreshProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;


import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class RecordingStorageTest extends FreshProcess {
    private Context context;
    private AppSettings settings;
    private RecordingStorage storage;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        settings = new AppSettings(context);
        storage = new RecordingStorage(context, settings);
    }

    @Test
    public void newFilesAreNamedWithTheUsersPrefix() throws Exception {
        settings.setPrefixNameFile("Talk-");
        File file = storage.createRecordFile();
        // With the default naming, the first file takes the prefix plus counter 1 and the default
        // extension, m4a, inside storageDir.
        assertEquals("Talk-1.m4a", file.getName());
        assertEquals(storage.storageDir, file.getParentFile());
        settings.prefs.edit().putString("setting_naming_format", "timestamp").putString("setting_recording_format", "mp3").apply();
        // Timestamp naming puts the date and time after the prefix, then -1, and the stored mp3
        // format sets the extension.
        assertTrue(storage.createRecordFile().getName().matches("Talk-\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d-1\\.mp3"));
    }

    @Test
    public void recordingNeedsTheMinimumFreeSpace() {
        String dir = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath();
        // Robolectric's ShadowStatFs block is 4096 bytes, so 256 available blocks make one MiB:
        // 110 MiB passes the check, and 90 MiB below fails it.
        ShadowStatFs.registerStats(dir, 100_000, 0, 110 * 256);
        assertTrue(storage.hasEnoughSpace(context));
        ShadowStatFs.registerStats(dir, 100_000, 0, 90 * 256);
        assertFalse(storage.hasEnoughSpace(context));
        // A minimum of 4 lets the same 90 MiB of free space pass.
        settings.setMinimumSpace(4);
        assertTrue(storage.hasEnoughSpace(context));
    }

    @Test
    public void trashFolderIsBesideTheFileWithoutSdCardPath() throws Exception {
        File file = new File(context.getFilesDir(), "Android/data/app/files/Music/QuickVoiceRecorder/a.m4a");
        assertTrue(file.getParentFile().mkdirs() && file.createNewFile());
        String trashed = storage.moveToTrash(file.getAbsolutePath(), context);
        // No SD card path is involved, so the trash goes to a Trash folder beside the file with
        // the same name.
        assertEquals(new File(file.getParentFile(), "Trash/a.m4a").getAbsolutePath(), trashed);
        assertTrue(new File(trashed).exists());
    }

    @Test
    public void failedMovesInTheStoredTreeReturnNoPath() throws Exception {
        File file = new File(context.getFilesDir(), "Music/QuickVoiceRecorder/a.m4a");
        assertTrue(file.getParentFile().mkdirs() && file.createNewFile());
        // With a document-tree Uri stored, both the move to trash and the restore of this plain
        // path return null, and the file stays where it was.
        settings.setUri(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ARecordings"));
        assertNull(storage.moveToTrash(file.getAbsolutePath(), context));
        assertNull(storage.restoreFromTrash(file.getAbsolutePath().replace("QuickVoiceRecorder", "QuickVoiceRecorder/Trash"), "a.m4a", context));
        assertTrue(file.exists());
    }
}
