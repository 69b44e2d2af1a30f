/*
 * Robolectric tests of the record editor. Each test starts from a fresh process with one
 * five-second record, "Memo.wav", and opens EditRecordActivity for that record's id. It then
 * drives the seek bars with arrow keys, presses buttons and dialog buttons, and checks the files
 * written beside the original and the database rows. The editor does its work off the main thread,
 * so tests poll with waitFor, which also advances the main looper so posted results get delivered.
 * The trim, cut, naming, failure and conversion tests all rely on the 5000 ms length registered in
 * setUp.
 */
package com.evnozo.glab.voicerecorder.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.evnozo.glab.voicerecorder.FreshProcess;
import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.StartApp;
import com.evnozo.glab.voicerecorder.VRApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import data.MediaDatabase;
import data.RecordInfo;
import storage.AppSettings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditRecordActivityTest extends FreshProcess {
    private MediaDatabase db;
    private RecordInfo memo;
    private EditRecordActivity activity;

    @Before
    public void setUp() throws Exception {
        // db reads the same database the activity writes, so the tests can check its rows
        // directly.
        db = VRApplication.services.createRepository();
        memo = StartApp.addRecord("Memo.wav", 5000);
        // The editor's player opens the record by its file: URI.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(new File(memo.path))),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    private void start() throws Exception {
        // The id is put as a long extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditRecordActivity.class).putExtra("record_id", (long) memo.id);
        activity = Robolectric.buildActivity(EditRecordActivity.class, intent).setup().get();
        // Loading is done once the activity knows the five-second length and has dismissed its
        // progress dialog.
        waitFor(() -> activity.totalSeconds == 5 && !activity.progressDialog.isShowing());
    }

    private void waitFor(BooleanSupplier done) throws Exception {
        // At most 1000 rounds of 10 ms real sleep plus 20 ms of main-looper time each, about 10 s
        // of real time in all.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Asserting after the loop turns a timeout into a test failure instead of a silent pass.
        assertTrue(done.getAsBoolean());
    }

    /** Selects seconds start to end of the 5 with the arrow keys, then saves under the offered name or the one given. */
    private void save(int start, int end, String name) {
        // The start bar moves right from 0 by start presses.
        move(R.id.seek_start, start);
        // The end bar moves left from 5, e.g. save(1, 3, …) presses left twice, leaving the
        // selection at seconds 1 to 3.
        move(R.id.seek_end, end - 5);
        activity.findViewById(R.id.btn_save).performClick();
        // With null, the name the dialog offers is kept.
        if (name != null) {
            ((EditText) dialog().findViewById(R.id.editText)).setText(name);
        }
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private void move(int bar, int seconds) {
        // The sign of seconds picks the direction; zero presses nothing.
        int key = seconds > 0 ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT;
        for (int i = 0; i < Math.abs(seconds); i++) {
            activity.findViewById(bar).onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
    }

    private Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Seconds of audio in a WAV that ffmpeg wrote from an 8 kHz mono recording of StartApp (as 16-bit samples). */
    private static double seconds(File wav) {
        // Drops the 44-byte header and divides by 16000 bytes a second (8000 samples of 2 bytes,
        // one channel), e.g. 32044 bytes give 2.0 seconds.
        return (wav.length() - 44) / 16000.0;
    }

    @Test
    public void trimSavesTheSelectionAsANewRecord() throws Exception {
        start();
        // Trimming seconds 1 to 3 keeps 2 seconds under the offered name, the original's name with
        // "_1" added.
        save(1, 3, null);
        waitFor(() -> activity.isFinishing());
        File saved = new File(new File(memo.path).getParentFile(), "Memo_1.wav");
        assertEquals("Memo_1.wav", db.getRecord(db.findId(saved.getAbsolutePath())).name);
        assertEquals(2.0, seconds(saved), 0.05);
    }

    @Test
    public void cutJoinsThePartsAroundTheSelection() throws Exception {
        start();
        // Cut mode removes the selection and keeps the rest: 5 − 2 = 3 seconds.
        activity.findViewById(R.id.radio_cut).performClick();
        save(1, 3, "Short");
        waitFor(() -> activity.isFinishing());
        File saved = new File(new File(memo.path).getParentFile(), "Short.wav");
        assertTrue(db.findId(saved.getAbsolutePath()) > 0);
        assertEquals(3.0, seconds(saved), 0.05);
        // The temporary part in the cache folder must be gone after the join.
        assertFalse(new File(activity.getCacheDir(), "part1.wav").exists());
        // Naming the file "Short" means no file with the default name is written.
        assertFalse(new File(new File(memo.path).getParentFile(), "Memo_1.wav").exists());
    }

    @Test
    public void cutFromTheStartKeepsThePartAfterTheSelection() throws Exception {
        start();
        activity.findViewById(R.id.radio_cut).performClick();
        // With the selection at the very start, only the part after it exists, so nothing has to
        // be joined.
        save(0, 2, "Tail");
        waitFor(() -> activity.isFinishing());
        File saved = new File(new File(memo.path).getParentFile(), "Tail.wav");
        assertTrue(db.findId(saved.getAbsolutePath()) > 0);
        assertEquals(3.0, seconds(saved), 0.05);
    }

    @Test
    public void saveRefusesAnEmptyOrTakenName() throws Exception {
        start();
        // A blank name is refused first, and then "Memo", the name of the existing record; the
        // dialog stays open each time.
        save(1, 3, " ");
        assertEquals(activity.getString(R.string.error_rename), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        ((EditText) dialog().findViewById(R.id.editText)).setText("Memo");
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(activity.getString(R.string.error_rename), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.saveDialog.isShowing());
        // No row was added by either refused save.
        assertEquals(1, db.getAllRecords().size());
    }

    @Test
    public void ffmpegFailureKeepsTheOriginalAndShowsTheError() throws Exception {
        byte[] broken = "not audio".getBytes();
        // The original is overwritten with bytes that are not audio, so the editor's processing
        // fails.
        Files.write(new File(memo.path).toPath(), broken);
        start();
        save(1, 3, null);
        waitFor(() -> activity.getString(R.string.something_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.progressDialog.isShowing());
        assertFalse(activity.isFinishing());
        // The original's bytes, the single row and the absence of "Memo_1.wav" show that a failure
        // leaves everything as it was.
        assertArrayEquals(broken, Files.readAllBytes(new File(memo.path).toPath()));
        assertEquals(1, db.getAllRecords().size());
        assertFalse(new File(new File(memo.path).getParentFile(), "Memo_1.wav").exists());
    }

    @Test
    public void aFileThePlayerCannotOpenShowsTheReadingError() throws Exception {
        File notes = new File(new File(memo.path).getParentFile(), "Notes.wav");
        Files.write(notes.toPath(), "not audio".getBytes());
        // Unlike Memo's file, no media info is registered for this file in setUp.
        memo = db.insertRecord(new RecordInfo(-1, "Notes.wav", 5000000L, 0, 0, 0, notes.getPath(), false, false, new int[0], 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditRecordActivity.class).putExtra("record_id", (long) memo.id);
        activity = Robolectric.buildActivity(EditRecordActivity.class, intent).setup().get();
        String title = activity.getString(R.string.reading_file_error);
        // Waits for the latest dialog to be an AlertDialog titled with the reading-error string.
        waitFor(() -> dialog() instanceof AlertDialog && title.equals(shadowOf((AlertDialog) dialog()).getTitle().toString()));
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void premiumUserConvertsToMp3() throws Exception {
        ((AppSettings) VRApplication.services.getPreferences()).setProVersion(true);
        start();
        activity.findViewById(R.id.btn_convert).performClick();
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File mp3 = new File(new File(memo.path).getParentFile(), "Memo.mp3");
        // Conversion is done once a row exists for "Memo.mp3" beside the original.
        waitFor(() -> db.findId(mp3.getAbsolutePath()) != -1);
        assertTrue(mp3.length() > 0);
    }

    @Test
    public void freeUserIsSentToTheAdOrThePaywallInsteadOfConverting() throws Exception {
        start();
        activity.findViewById(R.id.btn_convert).performClick();
        // A free user is taken to the paywall activity, and the offer dialog closes.
        dialog().findViewById(R.id.btnGetPro).performClick();
        Intent paywall = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.evnozo.glab.voicerecorder.Activity.Qonversion_paywall_ui_B", paywall.getComponent().getClassName());
        assertFalse(dialog().isShowing());
    }
}
