/*
 * Robolectric tests for HomePageRecordActivity that run real takes against a fake microphone and
 * check the files, database rows, dialogs and system state they leave. The ShadowAudioRecord
 * source hands the recorder bytes only while `unheard` is above zero. hear() sets it and waits
 * until the recorder has read it all, so each take holds an exact number of bytes. setUp grants
 * the audio permission, reports plenty of free space and forces WAV at 8 kHz mono, so SECOND is
 * one second of sound. Most tests end a take by tapping stop and waiting for the record button to
 * become enabled again.
 */
package com.evnozo.glab.voicerecorder.Activity;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.EditText;

import com.evnozo.glab.voicerecorder.FreshProcess;
import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.setting_screen.SettingsActivity;
import com.evnozo.glab.voicerecorder.VRApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import data.RecordInfo;
import storage.AppSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomePageRecordActivityTest extends FreshProcess {
    /** 8 kHz, 16-bit mono: 16000 bytes a second. */
    private static final int SECOND = 16000;
    /**
     * Written by the test thread in hear() and read and decremented by the thread that calls
     * readInByteArray, so it is volatile.
     */
    private volatile int unheard;
    private AppSettings settings;
    private HomePageRecordActivity home;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Reports 1 << 20 blocks with 1 << 18 free and available on "/", enough to record;
        // recordingNeedsTheMinimumFreeSpace registers a far smaller figure.
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 18, 1 << 18);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // With nothing left to hear, the read parks for 1 ms and returns 0 rather than
                // returning at once, so a reading loop does not spin.
                if (unheard == 0) {
                    LockSupport.parkNanos(1000000);
                }
                // Capping each read at what is left makes the total the recorder receives equal
                // exactly what hear() asked for, whatever read size it uses.
                int count = Math.min(size, unheard);
                Arrays.fill(data, offset, offset + count, (byte) 16);
                unheard -= count;
                return count;
            }
        });
        settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
        // These values make one second 8000 samples × 2 bytes × 1 channel = 16000 bytes, matching
        // SECOND.
        settings.prefs.edit().putString("setting_recording_format", "wav").putInt("setting_sample_rate", 8000)
                .putInt("setting_channel_count", 1).apply();
    }

    private void startHome() {
        home = Robolectric.buildActivity(HomePageRecordActivity.class).setup().get();
    }

    private void tap(int id) {
        home.findViewById(id).performClick();
    }

    /** The microphone hears bytes more sound, which the recorder takes in. */
    private void hear(int bytes) throws Exception {
        unheard = bytes;
        // The recorder has read everything once unheard reaches 0; the short sleep after that
        // gives it time to deal with the last read before the next tap.
        waitFor(() -> unheard == 0);
        Thread.sleep(100);
    }

    private void waitFor(BooleanSupplier condition) throws Exception {
        // Up to 600 rounds of 50 ms, about 30 seconds, idling the main looper each round so
        // results posted to the UI are applied; the final assert fails the test if the condition
        // never holds.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private List<RecordInfo> records() {
        return home.recordingPresenter.database.getAllRecords();
    }

    /**
     * Records exactly one second and stops; the record button is enabled again once the take is
     * saved, and the first row is then returned.
     */
    private RecordInfo recordOneSecond() throws Exception {
        startHome();
        tap(R.id.recordButton);
        hear(SECOND);
        tap(R.id.stopButton);
        waitFor(() -> home.recordButton.isEnabled());
        return records().get(0);
    }

    @Test
    public void pausedTakeIsOneWavFileWithItsLengthAndRow() throws Exception {
        // ask_name false means stopping shows no save-name dialog, which the last assert checks.
        settings.prefs.edit().putBoolean("ask_name", false).apply();
        startHome();
        tap(R.id.recordButton);
        // isInitialized is true while the take runs and is checked false again after stop.
        assertTrue(VRApplication.isInitialized);
        hear(SECOND);
        tap(R.id.pauseButton);
        hear(SECOND);
        tap(R.id.pauseButton);
        hear(SECOND / 2);
        tap(R.id.stopButton);
        waitFor(() -> home.recordButton.isEnabled());
        RecordInfo record = records().get(0);
        File file = new File(record.path);
        assertEquals("Record -1.wav", record.name);
        // Only the first and third hear() land in the take, because the second runs while paused:
        // 16000 + 8000 = 24000 bytes, which is 1.5 s, stored as 1500000.
        assertEquals(1500000, record.duration);
        // One WAV file of 44 header bytes plus the 24000 data bytes, and the folder holds only
        // that file, so pausing did not start a second file.
        assertEquals(44 + 3 * SECOND / 2, file.length());
        assertEquals(1, file.getParentFile().list().length);
        assertFalse(VRApplication.isInitialized);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void bluetoothLinkSilentCallsAndStopOnCallHoldForTheTake() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).setNotificationPolicyAccessGranted(true);
        notifications.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_PRIORITY);
        settings.prefs.edit().putBoolean("ask_name", false).putBoolean("use_bluetooth_mic", true)
                .putBoolean("stop_while_call", true).putBoolean("should_prevent_call_sound", true).apply();
        startHome();
        tap(R.id.recordButton);
        assertTrue(audio.isBluetoothScoOn());
        // Starting the take switches SCO on and moves the filter from priority to alarms.
        assertEquals(NotificationManager.INTERRUPTION_FILTER_ALARMS, notifications.getCurrentInterruptionFilter());
        hear(SECOND);
        // A ringing call ends the take, so the record button comes back with one second stored,
        // SCO off and the filter back at priority.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        waitFor(() -> home.recordButton.isEnabled());
        assertEquals(1000000, records().get(0).duration);
        assertFalse(audio.isBluetoothScoOn());
        assertEquals(NotificationManager.INTERRUPTION_FILTER_PRIORITY, notifications.getCurrentInterruptionFilter());
    }

    @Test
    public void otherFormatsAreEncodedByFfmpeg() throws Exception {
        // Choosing mp3 makes the take go through ffmpeg; the mp3 lands in the storage folder with
        // content, and no file of that name is left in the cache dir.
        settings.prefs.edit().putString("setting_recording_format", "mp3").apply();
        RecordInfo record = recordOneSecond();
        assertTrue(record.path.endsWith("/Record -1.mp3"));
        assertTrue(new File(record.path).length() > 0);
        assertEquals(1000000, record.duration);
        assertFalse(new File(home.getCacheDir(), "Record -1.mp3").exists());
    }

    @Test
    public void savingRenamesTheFileAndRowButNotToAnEmptyName() throws Exception {
        RecordInfo record = recordOneSecond();
        // ask_name is not turned off here, so after stop the activity shows its saveNameDialog.
        Dialog dialog = home.saveNameDialog;
        EditText name = dialog.findViewById(R.id.editText);
        // A name of only a space gets the blank_error error on the field, and the dialog stays
        // open.
        name.setText(" ");
        dialog.findViewById(R.id.textViewSave).performClick();
        assertEquals(home.getString(R.string.blank_error), name.getError().toString());
        assertTrue(dialog.isShowing());
        name.setText("Meeting");
        dialog.findViewById(R.id.textViewSave).performClick();
        // The rename finishes off the UI thread, so the test waits for the row before checking
        // that the file moved to Meeting.wav in the same folder and the old file is gone.
        waitFor(() -> records().get(0).name.equals("Meeting.wav"));
        assertFalse(dialog.isShowing());
        assertEquals(new File(new File(record.path).getParentFile(), "Meeting.wav").getPath(), records().get(0).path);
        assertTrue(new File(records().get(0).path).exists());
        assertFalse(new File(record.path).exists());
    }

    @Test
    public void saveRefusesANameAnotherRecordingHas() throws Exception {
        RecordInfo first = recordOneSecond();
        // The first take is saved as Interview, and the test waits for Interview.wav to exist
        // before recording again.
        home.saveNameDialog.<EditText>findViewById(R.id.editText).setText("Interview");
        home.saveNameDialog.findViewById(R.id.textViewSave).performClick();
        waitFor(() -> new File(new File(first.path).getParentFile(), "Interview.wav").exists());
        recordOneSecond();
        RecordInfo second = home.recordingPresenter.currentRecord;
        Dialog dialog = home.saveNameDialog;
        dialog.<EditText>findViewById(R.id.editText).setText("Interview");
        // The dialog refuses a name another recording already has, toasting error_rename and
        // staying open.
        dialog.findViewById(R.id.textViewSave).performClick();
        assertEquals(home.getString(R.string.error_rename), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // The presenter refuses it too, leaving the file and the row.
        ShadowToast.reset();
        // ShadowToast was just reset, so waitFor below only sees a toast raised by this call.
        home.recordingPresenter.rename(second.id, "Interview", true);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(home.getString(R.string.error_rename), ShadowToast.getTextOfLatestToast());
        // After the refusal the second record keeps its path, there are still two rows and both
        // files exist.
        assertEquals(second.path, home.recordingPresenter.database.getRecord(second.id).path);
        assertEquals(2, records().size());
        for (RecordInfo record : records()) {
            assertTrue(new File(record.path).exists());
        }
    }

    @Test
    public void homeStartStoresTheRecordingsPutInTheFoldersOnce() throws Exception {
        // Puts one file in the storage folder, one in its Trash subfolder and one in the older
        // folder whose path lacks Music/, then starts the activity twice.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        File dir = VRApplication.services.getRecordingStorage().storageDir;
        File record = new File(dir, "Interview.wav");
        File trashed = new File(dir, "Trash/Old.m4a");
        File older = new File(dir.getPath().replace("Music/QuickVoiceRecorder", "QuickVoiceRecorder"), "Memo.wav");
        assertTrue(trashed.getParentFile().mkdirs() && older.getParentFile().mkdirs());
        assertTrue(record.createNewFile() && trashed.createNewFile() && older.createNewFile());
        for (int start = 0; start < 2; start++) {
            startHome();
            AtomicBoolean loaded = new AtomicBoolean();
            // A marker posted to the loading thread runs only after the work queued before it, so
            // once it sets loaded that start's scan has finished.
            VRApplication.services.getLoadingThread().postTask(() -> loaded.set(true));
            waitFor(loaded::get);
        }
        // Two starts still give two rows, so each file is stored once; Memo was moved out of the
        // older folder, and the trash file is listed through findTrashId.
        assertEquals(2, records().size());
        assertFalse(older.exists());
        assertNotEquals(-1, home.recordingPresenter.database.findId(new File(dir, "Memo.wav").getAbsolutePath()));
        assertNotEquals(-1, home.recordingPresenter.database.findId(record.getAbsolutePath()));
        assertNotEquals(-1, home.recordingPresenter.database.findTrashId(trashed.getAbsolutePath()));
        // record_counter ends at 3 after both starts.
        assertEquals(3, settings.prefs.getLong("record_counter", 0));
    }

    @Test
    public void recordingNeedsTheMinimumFreeSpace() {
        // Only 10 blocks are free and available now, so the record tap shows
        // error_no_available_space and the engine never starts.
        ShadowStatFs.registerStats("/", 1 << 20, 10, 10);
        startHome();
        tap(R.id.recordButton);
        assertEquals(home.getString(R.string.error_no_available_space), ShadowToast.getTextOfLatestToast());
        assertFalse(home.recordingPresenter.engine.isRecording());
    }

    @Test
    public void homeOpensTheRecordsListAndTheSettings() {
        startHome();
        // The records-list and settings buttons each start their activity, read here from the
        // shadow's queue of started intents.
        home.findViewById(R.id.recordsListButton).performClick();
        assertEquals(RecordsListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.settingsButton).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTakePlaysBack() throws Exception {
        RecordInfo record = recordOneSecond();
        // ShadowMediaPlayer plays a path only once media info is registered for it: here 1000 ms
        // long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(record.path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        tap(R.id.playButton);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.recordingPresenter.player.isPlaying());
        assertEquals(home.getString(R.string.home_pause), ((Button) home.findViewById(R.id.playButton)).getText().toString());
        // With the screen gone the take still plays.
        home.recordingPresenter.stopPlayback();
        // Playback is stopped and the presenter unbound from the screen, and then play() must
        // still start the player.
        home.recordingPresenter.unbind();
        home.recordingPresenter.play();
        assertTrue(home.recordingPresenter.player.isPlaying());
    }
}
