/*
 * Background thread that opens the edit screen's record file with MediaPlayer and reports the
 * outcome to the activity. On failure it dismisses the progress dialog, puts the exception text in
 * the info view and posts an error dialog through uiHandler. On success it dismisses the dialog
 * and, if the activity is still active, posts a task that derives the total length in seconds and
 * resets the trim range. An inactive activity on its first load is finished instead.
 */
package app.callbacks;

import android.media.MediaPlayer;
import android.net.Uri;

import com.evnozo.glab.voicerecorder.Activity.EditRecordActivity;
import com.evnozo.glab.voicerecorder.R;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public final class MediaLoaderThread extends Thread {

    public final EditRecordActivity activity;

    public MediaLoaderThread(EditRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Exception ex;
        try {
            // MediaPlayer.create reports failure by returning null rather than throwing, so a null
            // player is thrown here and takes the error path of the catch below.
            activity.mediaPlayer =
                    MediaPlayer.create(activity, Uri.fromFile(new File(activity.recordItem.path)));
            if (activity.mediaPlayer == null) {
                throw new IOException(activity.recordItem.path);
            }
        } catch (Exception e) {
            activity.progressDialog.dismiss();
            ex = e;
            ex.printStackTrace();
            // The message is kept in pendingName so that the Runnable, which runs later on the UI
            // thread, can read it from the activity.
            activity.pendingName = ex.toString();
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    activity.infoText.setText(activity.pendingName);
                }
            });
            Runnable taskToExecute = new Runnable() {
                @Override
                public final void run() {
                    String message = activity.getString(R.string.reading_file_error);
                    activity.showResultDialog(ex, message);
                }
            };
            // The error dialog is posted through uiHandler, separately from the runOnUiThread text
            // update above.
            activity.uiHandler.post(taskToExecute);
            // Returning here keeps the success steps below from running after a failed load.
            return;
        }

        activity.progressDialog.dismiss();
        if (activity.isActive) {
            Runnable updateTask = new Runnable() {
                @Override
                public final void run() {
                    // The stored duration is in microseconds: divided by 1000 it is milliseconds,
                    // for example 90000000 becomes 90000 ms, which converts to 90 seconds.
                    activity.totalSeconds =
                            (int) TimeUnit.MILLISECONDS.toSeconds(activity.recordItem.duration
                                    / (long) 1000);
                    activity.lastStartTime = -1;
                    activity.lastEndTime = -1;
                    activity.resetTrim();
                    // Clamps the trim end to the file length; for example, an endTime of 120 with
                    // a 90-second file becomes 90.
                    if (activity.endTime > activity.totalSeconds) {
                        activity.endTime = activity.totalSeconds;
                    }
                    activity.updateProgress();
                }
            };
            activity.uiHandler.post(updateTask);
        } else if (activity.isFirstLoad) {
            activity.finish();
        }
    }
}
