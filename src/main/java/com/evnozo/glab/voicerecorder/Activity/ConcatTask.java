package com.evnozo.glab.voicerecorder.Activity;

import ffmpeg.FFmpegRunner;
import ffmpeg.FfmpegCallback;

// Main callback for part creation
public final class ConcatTask implements FfmpegCallback {
    /**
     * Stage one of two: after the parts are made, this starts the FFmpeg run that joins them.
     */
    public ConcatTask(EditRecordActivity.MergeJob parent) {
        this.outer = parent; // save outer reference
    }

    public final EditRecordActivity.MergeJob outer;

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
                            outer.firstPart.getAbsolutePath(),
                            "-i",
                            outer.secondPart.getAbsolutePath(),
                            "-filter_complex",
                            "[0:0][1:0]concat=n=2:v=0:a=1[out]",
                            "-map",
                            "[out]",
                            outer.outputFile.getAbsolutePath()
                    },
                    new ConcatCallback(this)
                );
            } catch (Exception e) {
                // If the run cannot start, no callback follows, so the error toast closes the dialog here.
                e.printStackTrace();
                outer.activity.runOnUiThread(new ConcatErrorToastTask(this));
            }
        } else {
            outer.activity.runOnUiThread(new ConcatErrorToastTask(this));
        }
    }
}
