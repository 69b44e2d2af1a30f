/*
 * Robolectric tests for FullScreenPlayerActivity that add records through StartApp, tap the
 * player's buttons and check the real MediaPlayer under the playback controller, the shown texts
 * and the stored settings. The controller does its work on its own executor and reports back on
 * the main looper, so every tap is followed by settle(), which drains both before anything is
 * asserted. The tests cover seeking and the end of a take, stored playback speed, moving to the
 * previous record, and deleting with the recycle bin on or off.
 */
package com.evnozo.glab.voicerecorder.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evnozo.glab.voicerecorder.FreshProcess;
import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.StartApp;
import com.evnozo.glab.voicerecorder.VRApplication;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import data.RecordInfo;
import playback.MediaPlayerWrapper;
import recorder.PlaybackController;
import storage.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class FullScreenPlayerActivityTest extends FreshProcess {
    private FullScreenPlayerActivity activity;

    /**
     * Posts a latch to the controller's executor and waits for it to open, which runs everything
     * queued before the latch, then idles the main looper. The three rounds let work that the
     * executor hands to the main thread, and that the main thread hands back again, also finish.
     */
    private void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            CountDownLatch done = new CountDownLatch(1);
            VRApplication.services.getPlaybackController().executor.postTask(done::countDown);
            done.await();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void start() throws Exception {
        activity = Robolectric.buildActivity(FullScreenPlayerActivity.class).setup().get();
        settle();
    }

    private void tap(int id) throws Exception {
        activity.findViewById(id).performClick();
        settle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private MediaPlayer mediaPlayer() {
        // Reaches the android MediaPlayer inside the wrapper so the test can read its position,
        // speed and playing state; the cast fails if the controller holds another player type.
        return ((MediaPlayerWrapper) VRApplication.services.getPlaybackController().player).mediaPlayer;
    }

    @Test
    public void playsSeeksAndStopsAtTheEnd() throws Exception {
        StartApp.addRecord("a.wav", 2000);
        start();
        tap(R.id.btn_play);
        assertTrue(mediaPlayer().isPlaying());
        assertEquals("Pause", text(R.id.btn_play));
        SeekBar bar = activity.findViewById(R.id.seek_bar);
        bar.setProgress(500);
        // setProgress alone does not seek, so the test fires the listener's stop-tracking
        // callback, which is what commits the seek.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        settle();
        // On the 2000 ms take the seek lands at 1000 ms, so progress 500 stands for the halfway
        // point here, shown as 00:01.
        assertEquals(1000, mediaPlayer().getCurrentPosition());
        assertEquals("00:01", text(R.id.txt_progress));
        assertEquals(500, bar.getProgress());
        // Idling 1100 ms covers the remaining 1000 ms, so the take ends; completion turns the
        // button back to Play and the bar to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(VRApplication.services.getPlaybackController().player.isPlaying());
        assertEquals("Play", text(R.id.btn_play));
        assertEquals(0, bar.getProgress());
    }

    @Test
    public void chosenSpeedIsStoredAndPlaysAgainNextTime() throws Exception {
        StartApp.addRecord("a.wav", 1000);
        start();
        tap(R.id.btn_speed);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Picking this radio sets speed 2.0 and closes the dialog. The speed is stored in
        // AppSettings and applied to the current player at once.
        dialog.findViewById(R.id.radioButtonSpeed4).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2.0f, AppSettings.getInstance(activity).getPlaySpeed(), 0);
        assertEquals(2.0f, mediaPlayer().getPlaybackParams().getSpeed(), 0);
        // Lets the 1000 ms take run out, so pressing play again starts fresh and must still read
        // the stored 2.0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(R.id.btn_play);
        assertEquals(2.0f, mediaPlayer().getPlaybackParams().getSpeed(), 0);
    }

    @Test
    public void opensOnTheLastRecordAndGoesToThePreviousOne() throws Exception {
        AppSettings settings = AppSettings.getInstance(VRApplication.appContext);
        // With records order 2 and b made active, the player opens on b, and prev moves to a,
        // plays it and makes it the active record.
        settings.setRecordsOrder(2);
        RecordInfo first = StartApp.addRecord("a.wav", 1000);
        settings.setActiveRecord(StartApp.addRecord("b.wav", 1000).id);
        start();
        assertEquals("b.wav", text(R.id.txt_name));
        tap(R.id.btn_prev);
        assertEquals("a.wav", text(R.id.txt_name));
        assertTrue(mediaPlayer().isPlaying());
        assertEquals(first.id, settings.getActiveRecord());
    }

    @Test
    public void deletedRecordGoesToTheTrashAndThePlayerClosesWhenNoneIsLeft() throws Exception {
        RecordInfo a = StartApp.addRecord("a.wav", 1000);
        RecordInfo b = StartApp.addRecord("b.wav", 1000);
        start();
        PlaybackController controller = VRApplication.services.getPlaybackController();
        // Which record is shown first is not assumed; the test reads it and checks the other file
        // and name against whichever one was deleted.
        int deleted = controller.currentRecord.id;
        tap(R.id.btn_delete);
        RecordInfo trashed = VRApplication.services.trashRepository.getItem(deleted);
        assertNotNull(trashed);
        // The trash copy exists and the deleted record's original file is gone.
        assertTrue(new File(trashed.path).exists() && !new File(deleted == a.id ? a.path : b.path).exists());
        assertEquals("The recording was moved to the recycle bin", ShadowToast.getTextOfLatestToast());
        assertEquals(deleted == a.id ? "b.wav" : "a.wav", text(R.id.txt_name));
        // Deleting the last remaining record leaves nothing to play, so the activity finishes.
        tap(R.id.btn_delete);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withTheBinOffTheDeletedRecordIsGoneForGood() throws Exception {
        RecordInfo a = StartApp.addRecord("a.wav", 1000);
        // trash_status false switches the bin off, so the delete below leaves no trash row, no
        // record row and no file.
        AppSettings.getInstance(VRApplication.appContext).prefs.edit().putBoolean("trash_status", false).apply();
        start();
        tap(R.id.btn_delete);
        assertNull(VRApplication.services.trashRepository.getItem(a.id));
        assertNull(VRApplication.services.createRepository().getRecord(a.id));
        assertFalse(new File(a.path).exists());
        assertEquals("The recording was deleted", ShadowToast.getTextOfLatestToast());
    }
}
