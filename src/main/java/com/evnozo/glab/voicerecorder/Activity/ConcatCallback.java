package com.evnozo.glab.voicerecorder.Activity;

import com.evnozo.glab.voicerecorder.VRApplication;

import ffmpeg.FfmpegCallback;

// Inner callback for merging results
public final class ConcatCallback implements FfmpegCallback {
    /**
     * Handles the result of the second FFmpeg run, the one that joins the two parts.
     */
    public ConcatCallback(ConcatTask parent) {
        this.outer = parent; // save outer reference
    }

    public final ConcatTask outer;

    @Override
    public final void onComplete(int result) {
        // Zero means success; any other code goes to the error toast and nothing is saved.
        if (result == 0) {
            VRApplication.services.getLoadingThread().postTask(new SaveRecordTask(this));
        } else {
            outer.outer.activity.runOnUiThread(new ConvertErrorToastTask(this));
        }
    }
}
