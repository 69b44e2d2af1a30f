/*
 * Exercises MediaDatabase over fresh data sources for records, trash, tags and record tags:
 * inserting and finding by path, ordered and paged listing, the trash round trip, the recycle-bin
 * size limit, and tag filtering. Each test builds a new AppDatabase and new settings, so ordering,
 * trash size and active tag are set per test through AppSettings, which the database reads when
 * listing.
 */
package data;

import com.evnozo.glab.voicerecorder.FreshProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import java.io.File;
import java.util.Arrays;
import java.util.List;

import model.Tag;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import storage.AppSettings;
import storage.RecordingStorage;

@RunWith(RobolectricTestRunner.class)
public class MediaDatabaseTest extends FreshProcess {
    private Context context;
    private AppSettings settings;
    private MediaDatabase db;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        settings = new AppSettings(context);
        // Clearing the static instance makes getInstance build a new database, instead of handing
        // this test the one a previous test filled.
        AppDatabase.instance = null;
        db = MediaDatabase.create(AppDatabase.getInstance(context), new RecordsDataSource(context, AppDatabase.RECORDS),
                new TrashDataSource(context), new TagsDataSource(context), new RecordTagsDataSource(context),
                new RecordingStorage(context, settings), settings);
    }

    private RecordInfo insert(String name, long duration, long added, String path) {
        // Every record gets the amplitude array {1, 2}, which the first test reads back to show
        // amplitudes are kept.
        return db.insertRecord(new RecordInfo(-1, name, duration, added, added, 0, path, false, false, new int[]{1, 2}, -1));
    }

    @Test
    public void insertedRecordIsFoundByPath() {
        RecordInfo record = insert("a.m4a", 5_000_000, 1, "/x/a.m4a");
        assertEquals(record.id, db.findId("/x/a.m4a"));
        assertEquals(-1, db.findId("/x/b.m4a"));
        assertEquals(2, db.getRecord(record.id).amps[1]);
    }

    @Test
    public void listIsSortedAndPaged() {
        // The three records differ in name case, duration and added time, so each order argument
        // puts them in a different sequence.
        insert("B.wav", 3, 10, "/x/B.wav");
        insert("a.m4a", 1, 30, "/x/a.m4a");
        insert("c.mp3", 2, 20, "/x/c.mp3");
        settings.setRecordsOrder(2);
        assertEquals("a.m4a", db.getRecordsPage(0, 2).get(0).name);
        assertEquals("c.mp3", db.getRecordsPage(1, 2).get(0).name);
        // A tag id of 0 lists all three records, as the index 2 read below shows.
        assertEquals("B.wav", db.getRecordsForTag(5, 0).get(1).name);
        assertEquals("B.wav", db.getRecordsForTag(1, 0).get(2).name);
        assertEquals("c.mp3", db.getRecordsForTag(10, 0).get(1).name);
    }

    @Test
    public void trashedRecordKeepsItsIdAndComesBack() throws Exception {
        File file = new File(context.getFilesDir(), "Android/data/app/files/Music/QuickVoiceRecorder/a.m4a");
        assertTrue(file.getParentFile().mkdirs() && file.createNewFile());
        RecordInfo record = insert("a.m4a", 1, 1, file.getAbsolutePath());
        // The record is marked deleted before its file is moved, and must then no longer be found
        // by its original path.
        db.markDeleted(record.id, true);
        db.moveFileToTrash(record.id, context);
        File trashed = new File(file.getParentFile(), "Trash/a.m4a");
        assertTrue(trashed.exists());
        assertEquals(-1, db.findId(file.getAbsolutePath()));
        assertEquals(record.id, db.findTrashId(trashed.getAbsolutePath()));
        // Restoring clears the mark only: the record keeps its id, now points at the trashed path,
        // and is gone from the trash lookup.
        db.markDeleted(record.id, false);
        assertEquals(trashed.getAbsolutePath(), db.getRecord(record.id).path);
        assertEquals(-1, db.findTrashId(trashed.getAbsolutePath()));
    }

    @Test
    public void aFullRecycleBinDeletesItsOldestRecordsForGood() throws Exception {
        // With a bin size of 10, the eleventh deletion pushes out the first record, so 0.m4a is
        // gone for good and 1.m4a stays.
        settings.setTrashSize(10);
        File folder = new File(context.getFilesDir(), "Android/data/app/files/Music/QuickVoiceRecorder");
        assertTrue(folder.mkdirs());
        RecordInfo first = null;
        for (int i = 0; i < 11; i++) {
            File file = new File(folder, i + ".m4a");
            assertTrue(file.createNewFile());
            RecordInfo record = insert(file.getName(), 1, 1, file.getAbsolutePath());
            first = first == null ? record : first;
            assertTrue(db.deleteRecord(record.id, context));
        }
        assertEquals(10, db.trashSource.toRecords(db.trashSource.query("SELECT * FROM trash")).size());
        // The oldest entry leaves both the trash table and the Trash folder.
        assertNull(db.trashSource.getItem(first.id));
        assertFalse(new File(folder, "Trash/0.m4a").exists());
        assertTrue(new File(folder, "Trash/1.m4a").exists());
    }

    @Test
    public void recordsAreListedByTag() {
        RecordInfo tagged = insert("a.m4a", 1, 1, "/x/a.m4a");
        insert("b.m4a", 1, 2, "/x/b.m4a");
        Tag work = db.tagSource.insertRecord(new Tag(-1, "work", 0));
        Tag home = db.tagSource.insertRecord(new Tag(-1, "home", 1));
        db.setRecordTags(tagged.id, Arrays.asList(work.id, home.id));
        // Setting tags a second time replaces the first set, so the record is no longer listed
        // under home.
        db.setRecordTags(tagged.id, Arrays.asList(work.id));
        List<RecordInfo> records = db.getRecordsForTag(1, work.id);
        assertEquals(1, records.size());
        assertEquals(tagged.id, records.get(0).id);
        assertTrue(db.getRecordsForTag(1, home.id).isEmpty());
        // With an active tag set, the plain page listing is also filtered by it, leaving only the
        // one tagged record.
        settings.setActiveTagId(work.id);
        assertEquals(1, db.getRecordsPage(0, 10).size());
        home.name = "house";
        assertTrue(db.updateTag(home));
        assertEquals("house", db.getTags().get(1).name);
        // After deleting the tag through its source, getTag returns null for its id.
        db.tagSource.deleteItem(home.id);
        assertNull(db.getTag(home.id));
    }
}
