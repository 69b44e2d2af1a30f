/*
 * Handles a pick in the sort dialog. It saves the choice, sorts the activity's RecordingItems with
 * the activity's RecordingSortComparator, and rebuilds the adapter's file list from them in the
 * new order before refreshing the rows.
 */
package com.voicerecorder.app.common;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.evnozo.glab.voicerecorder.RecordingActivitySelf;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * A choice in the sort dialog: stores it as "sortOption" (the list position plus 1) and lists the recordings again
 * in that order.
 */
public class SortOptionListener implements DialogInterface.OnClickListener {
    public final RecordingActivitySelf activity;
    public final SharedPreferences.Editor editor;

    public SortOptionListener(RecordingActivitySelf activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Stored as a string one above the dialog index, so the first option (which = 0) is saved
        // as "1"; commit writes synchronously, before the sort runs.
        editor.putString("sortOption", String.valueOf(which + 1)).commit();
        ArrayList<RecordingItem> recordings = RecordingActivitySelf.getRecordings(activity);
        Collections.sort(recordings, activity.new RecordingSortComparator());
        RecordingAdapter adapter = RecordingActivitySelf.getAdapter(activity);
        // Cleared and refilled in place because the adapter holds this same list object.
        adapter.files.clear();
        for (RecordingItem recording : recordings) {
            adapter.files.add(new File(recording.uri));
        }
        // A full refresh, since any row may have moved.
        adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
