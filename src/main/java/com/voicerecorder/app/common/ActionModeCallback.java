/*
 * Runs the contextual mode shown while recordings are selected in RecordingActivitySelf. It
 * inflates the selection menu, deletes the selected files when the delete action is chosen, and on
 * exit clears the selection and the activity's static actionMode. During a deletion the adapter's
 * files, the activity's recordings and the selection array stay in step.
 */
package com.voicerecorder.app.common;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.RecordingActivitySelf;

import java.io.File;

/**
 * The selection mode of RecordingActivitySelf: deletes the selected recordings; ending it clears the selection.
 */
public class ActionModeCallback implements ActionMode.Callback {
    public final RecordingActivitySelf activity;
    public final RecordingAdapter adapter;
    public final boolean fromActivity;

    public ActionModeCallback(RecordingActivitySelf activity, RecordingAdapter adapter, boolean fromActivity) {
        this.activity = activity;
        this.adapter = adapter;
        this.fromActivity = fromActivity;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_recordings_selection, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() != R.id.action_delete_selected) {
            return false;
        }
        // Walks backwards so that removing a row does not shift the rows still to be visited; with
        // rows 1 and 3 selected, removing 3 first leaves 1 where it was.
        for (int position = adapter.files.size() - 1; position >= 0; position--) {
            if (adapter.selectedItems.get(position)) {
                File file = adapter.files.get(position);
                // Only a file that was actually deleted leaves both lists; if the delete fails,
                // its row stays.
                if (file.delete()) {
                    // The activity holds RecordingItems and the adapter holds Files, so the
                    // matching item is found by comparing paths.
                    RecordingActivitySelf.getRecordings(activity).removeIf(recording -> new File(recording.uri).equals(file));
                    adapter.removeItem(position);
                }
            }
        }
        // Finishing the mode calls onDestroyActionMode, which clears the selection.
        mode.finish();
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        adapter.selectedItems.clear();
        adapter.notifyDataSetChanged();
        // With this cleared, ClickGestureListener stops treating taps as selection toggles.
        RecordingActivitySelf.actionMode = null;
    }
}
