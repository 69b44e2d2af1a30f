/*
 * Starts AudioRecorderService under Robolectric with recording settings placed in the default
 * shared preferences, then checks the recorder and output path it sets up. record writes the
 * format and output folder, then creates the service and sends one start command. The other tests
 * end a take through the recorder's info listener, or through finishRecording with a recorder
 * whose stop throws. Both expect the recorder to be cleared.
 */
package com.evnozo.glab.voicerecorder;

import android.app.Application;
import android.media.MediaRecorder;
import android.preference.PreferenceManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AudioRecorderServiceTest extends FreshProcess {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    private AudioRecorderService record(String format) throws Exception {
        // commit writes synchronously, so the service reads both values when it starts; the folder
        // is a temporary one that JUnit removes after the test.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("recording_file_name", format)
                .putString("backupRecordPath", folder.getRoot().getPath()).commit();
        // startCommand(0, 1) passes no flags and start id 1.
        return Robolectric.buildService(AudioRecorderService.class).create().startCommand(0, 1).get();
    }

    @Test
    public void theFormatSettingPicksContainerAndName() throws Exception {
        AudioRecorderService service = record("2");
        // Format "2" gives a 3GPP container and a .3gp file in the chosen folder.
        assertEquals(MediaRecorder.OutputFormat.THREE_GPP, shadowOf(service.recorder).getOutputFormat());
        assertEquals(new File(folder.getRoot(), service.getFileName() + ".3gp").getPath(), service.getFilePath());
    }

    @Test
    public void reachingTheSizeLimitFinishesTheTake() throws Exception {
        AudioRecorderService service = record("1");
        MediaRecorder recorder = service.recorder;
        // Fires the max-file-size info event as the platform recorder would.
        shadowOf(recorder).getInfoListener().onInfo(recorder, MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED, 0);
        assertNull(service.recorder);
    }

    @Test
    public void aStopWithoutSoundStillEndsTheTake() throws Exception {
        AudioRecorderService service = record("1");
        // As MediaRecorder.stop does when no valid audio was received.
        MediaRecorder recorder = new MediaRecorder() {
            @Override
            public void stop() {
                throw new RuntimeException("stop failed.");
            }
        };
        // The failing recorder is swapped in before finishing, so finishRecording's call to stop
        // throws.
        service.recorder = recorder;
        service.finishRecording(true);

        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        assertNull(service.recorder);
        // The service stops itself even though stop threw.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
