/*
 * Exercises RecordingActivitySelf's recording list against two 100-byte files in
 * Music/QuickVoiceRecorder on external storage: their order, re-sorting through the sort dialog,
 * filtering by a query, a file without a duration, and deleting a selection through the action
 * mode.
 */
package com.evnozo.glab.voicerecorder;

import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordingActivitySelfTest extends FreshProcess {
    private File a;
    private File b;
    private RecordingActivitySelf activity;

    @Before
    public void twoRecordings() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Music/QuickVoiceRecorder");
        folder.mkdirs();
        a = new File(folder, "a.m4a");
        b = new File(folder, "b.m4a");
        // b is written before a, so the a, b order expected later doesn't come from the order of
        // writing.
        for (File file : Arrays.asList(b, a)) {
            Files.write(file.toPath(), new byte[100]);
            // Each file gets a 1000 ms duration in Robolectric's metadata retriever, keyed by its
            // absolute path.
            ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        }
        activity = Robolectric.buildActivity(RecordingActivitySelf.class).setup().get();
    }

    @Test
    public void listsSortsAndSearchesTheRecordings() {
        assertEquals(Arrays.asList(a, b), activity.adapter.files);

        activity.showSortDialog();
        // Position 1 is the dialog's second sort entry; the looper is idled after it so the work
        // the click posts runs before the check.
        activity.sortDialog.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(b, a), activity.adapter.files);

        activity.onQueryTextChange("B");
        assertEquals(Collections.singletonList(b), activity.adapter.files);
    }

    @Test
    public void listsARecordingWithoutALength() throws Exception {
        // c gets no duration metadata, and the activity is rebuilt so its listing includes the new
        // file.
        File c = new File(a.getParentFile(), "c.m4a");
        Files.write(c.toPath(), new byte[100]);
        activity = Robolectric.buildActivity(RecordingActivitySelf.class).setup().get();

        assertEquals(Arrays.asList(a, b, c), activity.adapter.files);
        // Index 2 is c; its missing length is shown as "00s".
        assertEquals("00s", activity.recordings.get(2).duration);
    }

    @Test
    public void deletesTheSelectedRecordings() {
        // Row 0 is a, so the action mode opens with one selection.
        RecordingActivitySelf.toggleSelection(activity, 0);
        assertEquals("1 selected", RecordingActivitySelf.actionMode.getTitle().toString());

        RecordingActivitySelf.actionMode.getMenu().performIdentifierAction(R.id.action_delete_selected, 0);
        assertFalse(a.exists());
        assertEquals(Collections.singletonList(b), activity.adapter.files);
        // The static action mode is null once deleting has ended it.
        assertNull(RecordingActivitySelf.actionMode);
    }
}
