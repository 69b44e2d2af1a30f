package com.voicerecorder.app.common;

import android.view.View;

import com.evnozo.glab.voicerecorder.RecordingActivitySelf;

/**
 * Clicks on RecordingActivitySelf's rows: a long press selects a row; while rows are selected, a tap adds or removes
 * one more.
 */
public class ClickGestureListener {
    public final RecordingActivitySelf activity;

    public ClickGestureListener(RecordingActivitySelf activity) {
        this.activity = activity;
    }

    /**
     * A tap does nothing unless selection mode is active.
     */
    public void onClick(View view, int position) {
        if (RecordingActivitySelf.actionMode != null) {
            RecordingActivitySelf.toggleSelection(activity, position);
        }
    }

    /**
     * A long press toggles the row even when no selection mode is active.
     */
    public void onLongClick(View view, int position) {
        RecordingActivitySelf.toggleSelection(activity, position);
    }
}
