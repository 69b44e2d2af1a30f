/*
 * Runs on the loading thread after the join succeeds. It deletes both temporary parts, measures
 * the joined file and removes any stored record already at the output path. It then inserts a
 * fresh record and posts the closing steps to the UI thread: dismissing the dialog, showing an ad
 * for non-pro users and finishing the activity.
 */
package com.evnozo.glab.voicerecorder.Activity;

import android.app.Dialog;

import com.evnozo.glab.voicerecorder.VRApplication;

import data.RecordInfo;
import data.RecordsDataSource;
import app.ui.Utils;

// Deletes the parts, saves the record, then closes the screen
public final class SaveRecordTask implements Runnable {
    public final ConcatCallback owner;

    public SaveRecordTask(ConcatCallback parent) { this.owner = parent; }

    @Override
    public final void run() {
        owner.concatTask.mergeJob.firstPart.delete();
        owner.concatTask.mergeJob.secondPart.delete();
        // A negative duration is read as unknown and is stored as zero in the record below.
        long duration = Utils.getAudioDuration(owner.concatTask.mergeJob.outputFile);
        // An id of -1 or 0 is taken as no stored row. Any other id means the path is already
        // listed, so that row is deleted and the insert below leaves a single row for the file.
        if (VRApplication.services.createRepository().findId(owner.concatTask.mergeJob.outputFile.getAbsolutePath()) != -1
                && VRApplication.services.createRepository().findId(owner.concatTask.mergeJob.outputFile.getAbsolutePath()) != 0) {
            RecordsDataSource dbHelper = RecordsDataSource.getInstance(owner.concatTask.mergeJob.activity);
            if (!dbHelper.isOpen()) {
                dbHelper.open();
            }
            dbHelper.deleteByPath(owner.concatTask.mergeJob.outputFile.getAbsolutePath());
        }
        // The last argument is 0 only when both pro version and auto sync to cloud are on, and -1
        // otherwise. Both date fields take the file's last modified time.
        RecordInfo recordInfo = new RecordInfo(
                -1,
                owner.concatTask.mergeJob.outputFile.getName(),
                duration >= 0 ? duration : 0,
                owner.concatTask.mergeJob.outputFile.lastModified(),
                owner.concatTask.mergeJob.outputFile.lastModified(),
                0,
                owner.concatTask.mergeJob.outputFile.getAbsolutePath(),
                false,
                false,
                new int[VRApplication.getMaxSizeDp()],
                owner.concatTask.mergeJob.activity.preferences.isProVersion() && owner.concatTask.mergeJob.activity.preferences.isAutoSyncToCloud() ? 0 : -1);
        VRApplication.services.createRepository().insertRecord(recordInfo);
        owner.concatTask.mergeJob.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                Dialog progressDialog = owner.concatTask.mergeJob.activity.progressDialog;
                if (progressDialog != null && progressDialog.isShowing()) {
                    owner.concatTask.mergeJob.activity.progressDialog.dismiss();
                }
                if (!owner.concatTask.mergeJob.activity.preferences.isProVersion()) {
                    owner.concatTask.mergeJob.activity.showAd();
                }
                owner.concatTask.mergeJob.activity.finish();
            }
        });
    }
}
