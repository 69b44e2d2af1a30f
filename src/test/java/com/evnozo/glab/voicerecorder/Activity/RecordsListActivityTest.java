/*
 * Robolectric tests for RecordsListActivity that fill the shared database with short WAV files and
 * check the rows, dialogs and files the list produces. record() writes a real PCM WAV into the
 * recordings folder and inserts its row directly. start() builds the activity and waits until
 * loading is done and the expected number of rows is drawn. The list loads on the services'
 * loading thread and hands results to the main looper, so tests use waitFor or drain before
 * asserting. The tests cover search, sort codes, selection, sharing, rename, tags, delete to the
 * trash, and WAV to MP3 conversion for pro and free users.
 */
package com.evnozo.glab.voicerecorder.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.evnozo.glab.voicerecorder.FreshProcess;
import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import data.MediaDatabase;
import data.RecordInfo;
import model.Tag;
import models.RecordItem;
import storage.AppSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordsListActivityTest extends FreshProcess {
    private MediaDatabase db;
    private AppSettings settings;
    private RecordsListActivity activity;

    @Before
    public void setUp() {
        // Both come from the same VRApplication.services the activity uses, so rows inserted here
        // are the ones it loads.
        db = VRApplication.services.createRepository();
        settings = (AppSettings) VRApplication.services.getPreferences();
    }

    /** A mono 8 kHz WAV of the given length in the app's recordings folder, registered as the app does. */
    private long record(String name, int samples) throws Exception {
        File file = new File(VRApplication.services.getRecordingStorage().storageDir, name + ".wav");
        // 44 header bytes plus 2 bytes per 16-bit mono sample; 800 samples give 1600 data bytes
        // and a 1644-byte file.
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        // Standard RIFF/WAVE header: RIFF size is 36 plus the data size, a 16-byte fmt chunk with
        // format 1 (PCM), 1 channel, 8000 Hz, 16000 bytes a second, block align 2 and 16 bits,
        // then the data chunk size.
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(samples * 2);
        Files.write(file.toPath(), wav.array());
        // At 8000 Hz each sample lasts 125 µs, so 800 samples are stored as 100000, a tenth of a
        // second.
        return db.insertRecord(new RecordInfo(-1, file.getName(), samples * 125L, file.lastModified(), file.lastModified(),
                0, file.getAbsolutePath(), false, false, new int[1], -1)).id;
    }

    private void start(int rows) throws Exception {
        activity = Robolectric.buildActivity(RecordsListActivity.class).setup().get();
        // The list is ready once the progress view is gone and the requested number of rows is
        // laid out.
        waitFor(() -> activity.progressView.getVisibility() == View.GONE && activity.recyclerView.getChildCount() == rows);
    }

    /** Runs what the loading thread holds, then what it handed to the main thread. */
    private void drain() throws Exception {
        CountDownLatch latch = new CountDownLatch(1);
        VRApplication.services.getLoadingThread().postTask(latch::countDown);
        // Once the latch opens, everything queued on the loading thread before it has run, and
        // idling the main looper then applies what it posted.
        latch.await();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitFor(BooleanSupplier done) throws Exception {
        // Up to 1000 rounds, each sleeping 10 ms and advancing the main looper by 20 ms, so
        // delayed UI work such as search debouncing also gets a chance to run.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    private void menu(int button, int item) {
        activity.findViewById(button).performClick();
        // The item is chosen by calling the popup's click listener through its shadow instead of
        // touching the shown menu.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    private View row(int position) {
        return activity.recyclerView.getChildAt(position);
    }

    private Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void rowsComeFromTheDatabaseAndAnEmptyListSaysSo() throws Exception {
        start(0);
        assertEquals(View.VISIBLE, activity.emptyText.getVisibility());
        long id = record("Interview", 800);
        // The record was added after the list loaded, so the list has to be refreshed before it
        // can show it.
        activity.refreshRecordsList();
        waitFor(() -> activity.recyclerView.getChildCount() == 1);
        assertEquals(id, activity.adapter.visibleRecords.get(0).id);
        assertEquals("Interview", ((TextView) row(0).findViewById(R.id.list_item_name)).getText().toString());
        // 0.1 s of sound is shown as 00:00, followed by the file type.
        assertEquals("00:00 wav", ((TextView) row(0).findViewById(R.id.list_item_description)).getText().toString());
        assertEquals(View.GONE, activity.emptyText.getVisibility());
    }

    @Test
    public void searchKeepsTheRecordsWhoseNameHoldsTheText() throws Exception {
        record("Interview", 800);
        record("Lecture", 800);
        record("Interlude", 800);
        start(3);
        // The uppercase query INTER keeps Interview and Interlude, so the match ignores case and
        // leaves 2 of the 3 records.
        activity.findViewById(R.id.btn_search).performClick();
        ((EditText) activity.findViewById(R.id.editTextSearch)).setText("INTER");
        waitFor(() -> activity.adapter.getItemCount() == 2);
        assertFalse(activity.adapter.visibleRecords.stream().anyMatch(item -> item.name.equals("Lecture")));
    }

    @Test
    public void sortPopupStoresEachOrderAndReloads() throws Exception {
        record("b", 1600);
        record("a", 800);
        start(2);
        // Each row holds a sort radio id, then the order code expected after Ascending and the
        // code expected after Descending.
        int[][] codes = {{R.id.radioButtonDate, 4, 1}, {R.id.radioButtonName, 2, 5}, {R.id.radioButtonDuration, 6, 3},
                {R.id.radioButtonSize, 7, 8}, {R.id.radioButtonFileType, 9, 10}};
        for (int[] code : codes) {
            sortPopup().findViewById(code[0]).performClick();
            sortPopup().findViewById(R.id.radioButtonAscending).performClick();
            assertEquals(code[1], settings.getRecordsOrder());
            sortPopup().findViewById(R.id.radioButtonDescending).performClick();
            assertEquals(code[2], settings.getRecordsOrder());
        }
        // The loop last chose Descending, so Name now sorts descending and b comes first;
        // Ascending then puts a first.
        sortPopup().findViewById(R.id.radioButtonName).performClick();
        drain();
        assertEquals("b", activity.adapter.visibleRecords.get(0).name);
        sortPopup().findViewById(R.id.radioButtonAscending).performClick();
        drain();
        assertEquals("a", activity.adapter.visibleRecords.get(0).name);
    }

    private View sortPopup() {
        menu(R.id.btn_more, R.id.menu_sort);
        // The sort menu item opens a PopupWindow, and its content view holds the radios; each call
        // opens the popup again.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void longPressAndSelectAllCountTheSelection() throws Exception {
        record("a", 800);
        record("b", 800);
        start(2);
        // A long press on the play area enters selection mode with that row selected and shows the
        // selection toolbar.
        row(0).findViewById(R.id.normalViewPlayArea).performLongClick();
        assertEquals(View.VISIBLE, activity.selectionToolbar.getVisibility());
        assertEquals("1 selected", activity.selectedCountText.getText().toString());
        menu(R.id.btn_more, R.id.menu_select_all);
        assertEquals("2 selected", activity.selectedCountText.getText().toString());
        // The select icon clears the selection and leaves selection mode.
        activity.selectIcon.performClick();
        assertEquals(View.GONE, activity.selectionToolbar.getVisibility());
        assertEquals("0 selected", activity.selectedCountText.getText().toString());
        assertFalse(activity.selectionMode);
    }

    @Test
    public void selectAllLeavesTheFooterOut() throws Exception {
        record("a", 800);
        record("b", 800);
        start(2);
        // With a footer added, select all still counts only the two records, and no selected item
        // has id -1.
        activity.adapter.addFooter();
        menu(R.id.btn_more, R.id.menu_select_all);
        assertEquals("2 selected", activity.selectedCountText.getText().toString());
        assertFalse(activity.adapter.getSelectedRecords().stream().anyMatch(item -> item.id == -1));
    }

    @Test
    public void filteringOffTheMainThreadLeavesTheShownRowsAlone() throws Exception {
        record("Interview", 800);
        record("Lecture", 800);
        start(2);
        List<RecordItem> shown = activity.adapter.visibleRecords;
        // Runs only performFiltering on the test thread; the shown list must stay the same
        // instance with both rows.
        activity.adapter.new RecordFilter(activity.adapter).performFiltering("lec");
        assertSame(shown, activity.adapter.visibleRecords);
        assertEquals(2, activity.adapter.getItemCount());
    }

    @Test
    public void sharingTheSelectionSendsContentUrisOfEachFile() throws Exception {
        record("a", 800);
        record("b", 800);
        start(2);
        menu(R.id.btn_more, R.id.menu_select_all);
        menu(R.id.imageButtonMultipleMoreOption, R.id.menu_share);
        // The share goes through a chooser whose inner ACTION_SEND_MULTIPLE carries one content
        // URI per selected file under the app file provider authority; the selection is cleared
        // afterwards.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertEquals("com.evnozo.glab.voicerecorder.app_file_provider", uris.get(0).getAuthority());
        assertEquals("0 selected", activity.selectedCountText.getText().toString());
    }

    private void rename(RecordItem item, String name) {
        // Opens the rename dialog for the item, types the name and presses save.
        activity.showRenameDialog(item);
        ((EditText) dialog().findViewById(R.id.editText)).setText(name);
        dialog().findViewById(R.id.textViewSave).performClick();
    }

    @Test
    public void renameMovesFileAndRowAndRefusesATakenOrEmptyName() throws Exception {
        long memo = record("Memo", 800);
        record("Other", 800);
        start(2);
        RecordItem item = activity.adapter.visibleRecords.stream().filter(row -> row.id == memo).findFirst().get();
        rename(item, "Talk");
        // The stored row name gets the .wav extension, while the list shows Talk without it.
        waitFor(() -> db.getRecord((int) memo).name.equals("Talk.wav"));
        assertTrue(new File(db.getRecord((int) memo).path).exists());
        waitFor(() -> activity.adapter.visibleRecords.stream().anyMatch(row -> row.name.equals("Talk")));
        RecordItem other = activity.adapter.visibleRecords.stream().filter(row -> row.name.equals("Other")).findFirst().get();
        // Talk now belongs to Memo, so renaming Other to it toasts error_rename and Other's file
        // stays where it was.
        rename(other, "Talk");
        waitFor(() -> activity.getString(R.string.error_rename).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(other.path).exists());
        ShadowToast.reset();
        // A blank name is also refused with the error_rename toast.
        rename(other, "  ");
        waitFor(() -> activity.getString(R.string.error_rename).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void movingToACategoryStoresTheCheckedTag() throws Exception {
        long id = record("a", 800);
        Tag tag = db.tagSource.insertRecord(new Tag(0, "Work", 0));
        start(1);
        row(0).findViewById(R.id.normalViewPlayArea).performLongClick();
        menu(R.id.imageButtonMultipleMoreOption, R.id.menu_move_category);
        LinearLayout cloud = dialog().findViewById(R.id.chip_cloud);
        // The category dialog fills its chip cloud after it opens, so the test waits for the one
        // tag's checkbox.
        waitFor(() -> cloud.getChildCount() == 1);
        ((CheckBox) cloud.getChildAt(0)).performClick();
        dialog().findViewById(R.id.textViewSave).performClick();
        // The tag is saved off the UI thread; the wait ends once a record is listed under the tag,
        // and selection mode is left afterwards.
        waitFor(() -> db.getRecordsForTag(1, tag.id).size() == 1);
        assertEquals(id, db.getRecordsForTag(1, tag.id).get(0).id);
        assertFalse(activity.selectionMode);
    }

    @Test
    public void theActiveTagListsOnlyItsRecords() throws Exception {
        long id = record("a", 800);
        record("b", 800);
        Tag tag = db.tagSource.insertRecord(new Tag(0, "Work", 0));
        db.setRecordTags(id, Arrays.asList(tag.id));
        // The active tag is set before the activity starts, so the first load shows only the
        // tagged record.
        settings.setActiveTagId(tag.id);
        start(1);
        assertEquals(id, activity.adapter.visibleRecords.get(0).id);
    }

    @Test
    public void rowDeleteMovesFileAndRowToTheTrash() throws Exception {
        long id = record("a", 800);
        File file = new File(db.getRecord((int) id).path);
        start(1);
        // The row's delete button removes the row from the records table and moves the file into
        // the Trash subfolder next to it, where the trash source lists it under the same id.
        row(0).findViewById(R.id.list_item_delete).performClick();
        waitFor(() -> activity.adapter.getItemCount() == 0);
        assertNull(db.getRecord((int) id));
        RecordInfo trashed = db.trashSource.getItem((int) id);
        assertEquals(new File(file.getParentFile(), "Trash/a.wav").getAbsolutePath(), trashed.path);
        assertTrue(new File(trashed.path).exists());
        assertFalse(file.exists());
    }

    @Test
    public void premiumUserConvertsWavToMp3() throws Exception {
        // As a pro user, 8000 samples make one second of WAV; confirming the dialog writes
        // Voice.mp3 beside it and registers it, and the list then shows both files.
        settings.setProVersion(true);
        long id = record("Voice", 8000);
        File wav = new File(db.getRecord((int) id).path);
        start(1);
        activity.offerConversion(id, wav);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File mp3 = new File(wav.getParentFile(), "Voice.mp3");
        waitFor(() -> db.findId(mp3.getAbsolutePath()) != -1);
        assertTrue(mp3.length() > 0);
        waitFor(() -> activity.adapter.getItemCount() == 2);
    }

    @Test
    public void freeUserIsOfferedTheAdOrPremiumInsteadOfConverting() throws Exception {
        long id = record("Voice", 800);
        File wav = new File(db.getRecord((int) id).path);
        start(1);
        // A free user gets a dialog offering Get Pro or an ad; Watch closes it, no ad is loaded
        // here, and no conversion adds a row.
        activity.offerConversion(id, wav);
        assertNotNull(dialog().findViewById(R.id.btnGetPro));
        dialog().findViewById(R.id.btnWatch).performClick();
        assertFalse(dialog().isShowing());
        assertNull(activity.rewardedAd);
        assertEquals(1, db.getAllRecords().size());
    }
}
