/*
 * Tests the tag settings screen against the real database. It covers adding tags up to a limit of
 * ten, and renaming, which refuses a blank name or a tag that no longer exists. It also covers
 * saving dragged order, filtering records by a chosen tag, deleting a tag, and closing the tag
 * sheet when the screen is recreated. Loading runs on the services' loading thread and results
 * come back through the main looper. Every step that starts loading is therefore followed by
 * settle().
 */
package com.evnozo.glab.voicerecorder.setting_screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evnozo.glab.voicerecorder.FreshProcess;
import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import data.MediaDatabase;
import data.RecordInfo;
import model.Tag;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import storage.AppSettings;
import touch.TagItemTouchCallback;

@RunWith(RobolectricTestRunner.class)
public class SettingsTagsActivityTest extends FreshProcess {
    /**
     * Taken from the same services object the activity uses, so rows inserted here appear on
     * screen and values the screen saves can be asserted.
     */
    private final MediaDatabase db = VRApplication.services.createRepository();
    private final AppSettings settings = (AppSettings) VRApplication.services.getPreferences();
    private SettingsTagsActivity activity;

    private Tag tag(String name, int position) {
        // Tests keep the returned tag and use its id for later lookups.
        return db.tagSource.insertRecord(new Tag(-1, name, position));
    }

    private void start(boolean fromRecords) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsTagsActivity.class);
        // The fromRecords extra chooses the mode. Settling afterwards binds the loaded list before
        // any row is looked up.
        activity = Robolectric.buildActivity(SettingsTagsActivity.class, intent.putExtra("fromRecords", fromRecords))
                .setup().get();
        settle();
    }

    // Runs the loading thread's queue, then the main looper, until both are quiet.
    private void settle() throws Exception {
        // Each round waits for a marker task queued behind pending loading work, then runs
        // main-looper callbacks, which may queue more loading. Three rounds let work pass between
        // the two threads a few times. A loading thread stuck for five seconds fails the assert.
        for (int i = 0; i < 3; i++) {
            CountDownLatch done = new CountDownLatch(1);
            VRApplication.services.getLoadingThread().postTask(done::countDown);
            assertTrue(done.await(5, TimeUnit.SECONDS));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private View row(int position, int id) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this
        // works only after settle has bound the list.
        return activity.tagsList.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private void clickInDialog(int id) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        settle();
    }

    private void typeName(String name) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void tagsAreAddedUpToTen() throws Exception {
        start(false);
        for (int i = 0; i < 10; i++) {
            activity.findViewById(R.id.buttonAddTags).performClick();
            // Names padded with spaces are stored trimmed, as the "tag9" check shows.
            typeName(" tag" + i + " ");
        }
        assertEquals(10, db.getTags().size());
        assertEquals("tag9", db.getTags().get(9).name);
        // An eleventh add shows a limit message with "10" in place of the name dialog. Its OK
        // closes it and the count stays at 10.
        activity.findViewById(R.id.buttonAddTags).performClick();
        AlertDialog limit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.can_not_create_tag, "10"), shadowOf(limit).getMessage());
        limit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(limit.isShowing());
        assertEquals(10, db.getTags().size());
    }

    @Test
    public void tagIsRenamedButABlankNameOrAVanishedTagIsRefused() throws Exception {
        Tag work = tag("work", 0);
        start(false);
        // The more icon opens the tag sheet, and its rename item opens the name dialog.
        row(0, R.id.imageViewMore).performClick();
        settle();
        clickInDialog(R.id.menu_rename);
        // A name of only spaces is refused with the blank-error toast, and the stored name stays
        // "work".
        typeName("  ");
        assertEquals(activity.getString(R.string.blank_error), ShadowToast.getTextOfLatestToast());
        assertEquals("work", db.getTag(work.id).name);
        row(0, R.id.imageViewMore).performClick();
        settle();
        clickInDialog(R.id.menu_rename);
        typeName("office");
        assertEquals("office", db.getTag(work.id).name);
        // The row label is the name followed by the tag's record count in brackets, here 0.
        assertEquals("office (0)", ((TextView) row(0, R.id.textViewTagName)).getText().toString());
        // Deletes the tag directly in the database while its row is still shown, so the rename
        // that follows must fail with the rename-error toast.
        db.tagSource.deleteItem(work.id);
        row(0, R.id.imageViewMore).performClick();
        settle();
        clickInDialog(R.id.menu_rename);
        typeName("home");
        assertEquals(activity.getString(R.string.error_failed_to_rename_tag), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void draggedOrderIsSaved() throws Exception {
        tag("a", 0);
        Tag b = tag("b", 1);
        tag("c", 2);
        start(false);
        TagItemTouchCallback drag = new TagItemTouchCallback(activity.adapter);
        // Moving the first row down twice turns a b c into b a c, then b c a. After settle that
        // order is read back from the database.
        drag.onMove(activity.tagsList, activity.tagsList.findViewHolderForAdapterPosition(0),
                activity.tagsList.findViewHolderForAdapterPosition(1));
        drag.onMove(activity.tagsList, activity.tagsList.findViewHolderForAdapterPosition(1),
                activity.tagsList.findViewHolderForAdapterPosition(2));
        settle();
        assertEquals("b c a", db.getTags().get(0).name + " " + db.getTags().get(1).name + " " + db.getTags().get(2).name);
        row(0, R.id.textViewTagName).performClick();
        // Row 0 is now b, so clicking it makes b the active tag.
        assertEquals(b.id, settings.getActiveTagId());
    }

    @Test
    public void chosenTagFiltersTheRecords() throws Exception {
        Tag work = tag("work", 0);
        // Two records are inserted and only the first is tagged. "All (2)" counts every record,
        // while "work (1)" counts only the tagged one.
        RecordInfo tagged = db.insertRecord(new RecordInfo(-1, "a.m4a", 1, 1, 1, 0, "/x/a.m4a", false, false, new int[0], -1));
        db.insertRecord(new RecordInfo(-1, "b.m4a", 1, 2, 2, 0, "/x/b.m4a", false, false, new int[0], -1));
        db.setRecordTags(tagged.id, Arrays.asList(work.id));
        start(true);
        assertEquals("All (2)", ((TextView) activity.findViewById(R.id.textViewAll)).getText().toString());
        assertEquals("work (1)", ((TextView) row(0, R.id.textViewTagName)).getText().toString());
        row(0, R.id.textViewTagName).performClick();
        // Opened from the records settings, choosing a tag also finishes the screen. The active
        // tag then limits getRecordsForTag to the one tagged record.
        assertTrue(activity.isFinishing());
        assertEquals(tagged.id, db.getRecordsForTag(settings.getRecordsOrder(), settings.getActiveTagId()).get(0).id);
        assertEquals(1, db.getRecordsForTag(settings.getRecordsOrder(), settings.getActiveTagId()).size());
        // The All row resets the active tag id to 0.
        activity.findViewById(R.id.linearLayoutAll).performClick();
        assertEquals(0, settings.getActiveTagId());
    }

    @Test
    public void deletedTagFreesItsRecords() throws Exception {
        Tag work = tag("work", 0);
        RecordInfo tagged = db.insertRecord(new RecordInfo(-1, "a.m4a", 1, 1, 1, 0, "/x/a.m4a", false, false, new int[0], -1));
        db.setRecordTags(tagged.id, Arrays.asList(work.id));
        // The tag to be deleted is made active, so deleting it must also reset the active tag.
        settings.setActiveTagId(work.id);
        start(false);
        row(0, R.id.imageViewMore).performClick();
        settle();
        clickInDialog(R.id.menu_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertNull(db.getTag(work.id));
        // Deletion removes the tag's link to the record but keeps the record. With no tags left,
        // the empty text is shown.
        assertTrue(db.getRecordsForTag(1, work.id).isEmpty());
        assertEquals(1, db.getAllRecords().size());
        assertEquals(0, settings.getActiveTagId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtEmpty).getVisibility());
    }

    @Test
    public void tagSheetOpenWhenTheScreenIsRecreatedCloses() throws Exception {
        tag("work", 0);
        ActivityController<SettingsTagsActivity> controller = Robolectric.buildActivity(SettingsTagsActivity.class).setup();
        activity = controller.get();
        settle();
        row(0, R.id.imageViewMore).performClick();
        settle();
        // recreate destroys and rebuilds the activity with its saved state. The tag sheet opened
        // under "tag_edit" must not survive this, and the list must reload.
        activity = controller.recreate().get();
        settle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("tag_edit"));
        assertEquals("work (0)", ((TextView) row(0, R.id.textViewTagName)).getText().toString());
    }
}
