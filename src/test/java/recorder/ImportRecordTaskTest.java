package recorder;

import com.evnozo.glab.voicerecorder.FreshProcess;
import com.evnozo.glab.voicerecorder.VRApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import storage.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class ImportRecordTaskTest extends FreshProcess {

    @Test
    public void recordingsFolderAndItsBinAreRegisteredOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RenameController controller = VRApplication.services.getRenameController();
        AppSettings settings = (AppSettings) controller.settings;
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
