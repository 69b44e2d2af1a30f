/*
 * Starts MainActivity from the list's button with a plain intent and does not finish
 * RecordingActivitySelf, which stays beneath it on the back stack.
 */
package com.voicerecorder.app.common;

import android.content.Intent;
import android.view.View;

import com.evnozo.glab.voicerecorder.MainActivity;
import com.evnozo.glab.voicerecorder.RecordingActivitySelf;

/**
 * The list's button: goes to MainActivity to record.
 */
public class FabClickListener implements View.OnClickListener {
    public final RecordingActivitySelf activity;

    public FabClickListener(RecordingActivitySelf activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }
}
