/*
 * Drives the recycle-bin screen under Robolectric against the app's real repository and files.
 * Each test first puts recordings in the bin through trash, which creates a file, inserts a row,
 * marks it deleted and moves the file. It then builds the activity with open and waits on settle
 * until the loading thread and the main looper are idle. Row actions go through choose, which
 * opens a row's menu dialog, and confirm, which presses the positive button of the next dialog and
 * settles again. The assertions read the activity's views, the files on disk and the repository.
 */
package com.evnozo.glab.voicerecorder.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evnozo.glab.voicerecorder.FreshProcess;
import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.concurrent.CountDownLatch;

import app.ui.DateFormatter;
import data.MediaDatabase;
import data.RecordInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import storage.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class RecycleBinActivityTest extends FreshProcess {
    /**
     * Application context that trash uses to find the external music folder and that the last test
     * uses to read AppSettings.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by open; every test calls open before touching it.
     */
    private RecycleBinActivity activity;

    /** A recording made and moved to the bin as the app does it: row to the trash table, file to the Trash folder. */
    private RecordInfo trash(String name) throws Exception {
        // The file sits under the app's external music folder, where moveFileToTrash later moves
        // it into a Trash folder.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "QuickVoiceRecorder/" + name);
        file.getParentFile().mkdirs();
        // Only a few header bytes are written; the tests check that the file exists and moves, not
        // what audio it holds.
        Files.write(file.toPath(), "RIFF\0\0\0\0WAVEfmt ".getBytes());
        MediaDatabase db = VRApplication.services.createRepository();
        // The -1 id is replaced by the one insertRecord assigns, so later calls must use record.id
        // from the returned object.
        RecordInfo record = db.insertRecord(new RecordInfo(-1, name, 65_000_000, 1_700_000_000_000L, 1, 0,
                file.getAbsolutePath(), false, false, new int[]{1}, -1));
        // The row is marked deleted before the file is moved; the trash row returned below carries
        // the file's new path, which the restore and delete tests check on disk.
        db.markDeleted(record.id, true);
        db.moveFileToTrash(record.id, context);
        return db.trashSource.getItem(record.id);
    }

    private void open() throws Exception {
        activity = Robolectric.buildActivity(RecycleBinActivity.class).setup().get();
        settle();
    }

    /** Lets the presenter's thread, the search filter's thread and then the main thread finish their work. */
    private void settle() throws Exception {
        // Work hops between the loading thread and the main thread (load, then show, then load again).
        for (int round = 0; round < 3; round++) {
            // A fresh latch each round, since a CountDownLatch cannot be reset.
            CountDownLatch done = new CountDownLatch(1);
            // The countDown task runs after the tasks already queued on the loading thread, so
            // await returns once they are done; work posted after the third round is not awaited.
            VRApplication.services.getLoadingThread().postTask(done::countDown);
            done.await();
            // Runs the main-thread callbacks that loading posted, which may queue the next load.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void choose(int rowIndex, int action) throws Exception {
        // Clicks the row's more button, which opens a list dialog; action is the item position, 0
        // restoring and 2 showing details in these tests.
        activity.recyclerView.getChildAt(rowIndex).findViewById(R.id.trash_item_more).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, action, action);
    }

    /**
     * The confirmation is a platform AlertDialog, unlike the androidx dialog that choose casts to,
     * so the two casts differ.
     */
    private void confirm() throws Exception {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void trashedRecordingIsListed() throws Exception {
        trash("talk.wav");
        open();
        // The title shows the number of binned recordings in brackets.
        assertEquals("Recycle bin(1)", activity.titleText.getText().toString());
        assertEquals(View.GONE, activity.emptyText.getVisibility());
        TextView name = activity.recyclerView.getChildAt(0).findViewById(R.id.trash_item_name);
        assertEquals("talk.wav", name.getText().toString());
    }

    @Test
    public void searchKeepsMatchingNames() throws Exception {
        trash("talk.wav");
        trash("memo.wav");
        open();
        activity.findViewById(R.id.btn_search).performClick();
        // Typed in upper case: "TAL" still keeps talk.wav and drops memo.wav, so the filter
        // ignores case.
        activity.searchEditText.setText("TAL");
        // The filter runs on its own thread, so the adapter is read only after settling.
        settle();
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals("talk.wav", activity.adapter.records.get(0).name);
    }

    @Test
    public void restoreOneBringsFileAndRowBack() throws Exception {
        RecordInfo trashed = trash("talk.wav");
        open();
        choose(0, 0);
        confirm();
        // Restoring puts the file back where it came from, which is the trash path without its
        // Trash segment.
        File restored = new File(trashed.path.replace("/Trash/", "/"));
        assertTrue(restored.exists());
        assertFalse(new File(trashed.path).exists());
        // The restored row keeps its id and is found again by the restored path.
        assertEquals(trashed.id, VRApplication.services.createRepository().findId(restored.getAbsolutePath()));
        // With the only item restored, the bin is empty and its empty text shows.
        assertEquals(View.VISIBLE, activity.emptyText.getVisibility());
    }

    @Test
    public void selectionIsDeletedForever() throws Exception {
        RecordInfo first = trash("talk.wav");
        RecordInfo second = trash("memo.wav");
        open();
        // A long click starts selection with row 0, and a plain click then adds row 1, giving the
        // "2 selected" title.
        activity.recyclerView.getChildAt(0).performLongClick();
        activity.recyclerView.getChildAt(1).performClick();
        assertEquals("2 selected", activity.selectedTitle.getText().toString());
        activity.moreOptionButton.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the delete item instead of clicking a shown
        // menu.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_delete));
        confirm();
        // Both trashed files must be gone, and below both trash rows too.
        assertFalse(new File(first.path).exists() || new File(second.path).exists());
        MediaDatabase db = VRApplication.services.createRepository();
        assertNull(db.trashSource.getItem(first.id));
        assertNull(db.trashSource.getItem(second.id));
        assertEquals(0, activity.adapter.getItemCount());
    }

    @Test
    public void detailsShowTheRecording() throws Exception {
        RecordInfo trashed = trash("talk.wav");
        open();
        // Item 2 opens details. The stored name splits into "talk" and "wav", and the duration
        // 65_000_000 stored by trash shows as 01:05, that is 65 seconds.
        choose(0, 2);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("talk", ((TextView) dialog.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("wav", ((TextView) dialog.findViewById(R.id.txt_format)).getText().toString());
        assertEquals("01:05", ((TextView) dialog.findViewById(R.id.txt_duration)).getText().toString());
        assertEquals(trashed.path, ((TextView) dialog.findViewById(R.id.txt_location)).getText().toString());
        // The expected creation text comes from the app's own DateFormatter and the same timestamp
        // trash stored.
        assertEquals(DateFormatter.getDateFormat().format(new Date(1_700_000_000_000L)),
                ((TextView) dialog.findViewById(R.id.txt_created)).getText().toString());
    }

    @Test
    public void unreachableFileAsksForTheRecordingsFolder() throws Exception {
        MediaDatabase db = VRApplication.services.createRepository();
        // No file is created at this path, so the restore cannot reach the file.
        RecordInfo record = db.insertRecord(new RecordInfo(-1, "talk.wav", 1, 1, 1, 0,
                "/storage/emulated/0/Music/QuickVoiceRecorder/Trash/talk.wav", false, false, new int[]{1}, -1));
        db.markDeleted(record.id, true);
        open();
        choose(0, 0);
        // The first confirm accepts the restore; the second accepts the prompt that follows, which
        // leads to the folder picker.
        confirm();
        confirm();
        // The picker request is read from the shadow; no real activity starts.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.getAction());
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AMusic%2FQuickVoiceRecorder");
        // Hands the chosen tree back to the activity as a successful result.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(tree));
        AppSettings settings = AppSettings.getInstance(context);
        // The tree URI is saved as a string, together with the id 10.
        assertEquals(tree.toString(), settings.getUri());
        assertEquals(10, settings.getId());
        assertEquals(activity.getString(R.string.thank_you_body), ShadowToast.getTextOfLatestToast());
        // After the thank-you toast the activity finishes.
        assertTrue(activity.isFinishing());
    }
}
