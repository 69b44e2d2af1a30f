package recorder;

import com.evnozo.glab.voicerecorder.FreshProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;

import data.AppDatabase;
import data.BookmarksDataSource;
import data.MediaDatabase;
import data.RecordsDataSource;
import data.TagsDataSource;
import data.TrashDataSource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import storage.AppSettings;
import storage.RecordingStorage;

@RunWith(RobolectricTestRunner.class)
public class ImportRecordTaskTest extends FreshProcess {

    @Test
    public void recordingsFolderAndItsBinAreRegisteredOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppSettings settings = new AppSettings(context);
        AppDatabase.instance = null;
        RecordsDataSource.instance = null;
        RenameController controller = new RenameController();
        controller.settings = settings;
        controller.trashDatabase = new TrashDataSource(context);
        controller.database = MediaDatabase.create(AppDatabase.getInstance(context), RecordsDataSource.getInstance(context),
                controller.trashDatabase, new TagsDataSource(context), new BookmarksDataSource(context),
                new RecordingStorage(context, settings), settings);
        File dir = new File(context.getFilesDir(), "Music/QuickVoiceRecorder");
        File record = new File(dir, "a.m4a");
        File trashed = new File(dir, "Trash/b.m4a");
        assertTrue(trashed.getParentFile().mkdirs() && record.createNewFile() && trashed.createNewFile());
        new ImportRecordTask(controller, record, 0).run();
        new ImportRecordTask(controller, record, 0).run();
        new SanitizeRecordNameTask(controller, trashed, 0, false).run();
        assertNotEquals(-1, controller.database.findIndex(record.getAbsolutePath()));
        assertNotEquals(-1, controller.database.findTrashIndex(trashed.getAbsolutePath()));
        assertEquals(1, controller.database.getAllRecords().size());
        assertEquals(2, settings.prefs.getLong("record_counter", 0));
    }
}
