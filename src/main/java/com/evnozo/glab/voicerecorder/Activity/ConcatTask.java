package com.evnozo.glab.voicerecorder.Activity;

import ffmpeg.FFmpegRunner;
import ffmpeg.FfmpegCallback;

// Callback of the run that makes the second part
public final class ConcatTask implements FfmpegCallback {
    /**
     * Stage one of two: after the parts are made, this starts the FFmpeg run that joins them.
     */
    public ConcatTask(EditRecordActivity.MergeJob parent) {
        this.mergeJob = parent;
    }

    public final EditRecordActivity.MergeJob mergeJob;

    @Override
    public final void onComplete(int result) {
        if (result == 0) {
            // start ffmpeg function
            try {
                // The filter takes stream 0 of each input, first part then second, and joins them
                // as audio only (v=0:a=1). -y overwrites outputFile if it already exists.
                FFmpegRunner.execute(
                    new String[]{
                            "-y",
                            "-i",
                            mergeJob.firstPart.getAbsolutePath(),
                            "-i",
                            mergeJob.secondPart.getAbsolutePath(),
                            "-filter_complex",
                            "[0:0][1:0]concat=n=2:v=0:a=1[out]",
                            "-map",
                            "[out]",
                            mergeJob.outputFile.getAbsolutePath()
                    },
                    new ConcatCallback(this)
                );
            } catch (Exception e) {
                // If the run cannot start, no callback follows, so the error toast closes the dialog here.
                e.printStackTrace();
                mergeJob.activity.runOnUiThread(new ConcatErrorToastTask(this));
            }
        } else {
            mergeJob.activity.runOnUiThread(new ConcatErrorToastTask(this));
        }
    }
}
