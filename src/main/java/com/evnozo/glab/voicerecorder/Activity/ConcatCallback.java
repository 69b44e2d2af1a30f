/*
 * Receives the exit code of the FFmpeg run that joins the two parts. Zero hands saving to the
 * loading thread through SaveRecordTask; any other code shows the join error on the UI thread.
 */
package com.evnozo.glab.voicerecorder.Activity;

import com.evnozo.glab.voicerecorder.VRApplication;

import ffmpeg.FfmpegCallback;

// Callback of the run that joins the two parts
public final class ConcatCallback implements FfmpegCallback {
    public ConcatCallback(ConcatTask parent) {
        this.concatTask = parent;
    }

    /**
     * Gives the follow-up tasks access to the merge job's files and activity.
     */
    public final ConcatTask concatTask;

    @Override
    public final void onComplete(int result) {
        if (result == 0) {
            VRApplication.services.getLoadingThread().postTask(new SaveRecordTask(this));
        } else {
            concatTask.mergeJob.activity.runOnUiThread(new JoinErrorToastTask(this));
        }
    }
}
