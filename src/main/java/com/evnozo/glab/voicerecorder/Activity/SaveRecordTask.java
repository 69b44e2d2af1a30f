package com.evnozo.glab.voicerecorder.Activity;

import android.app.Dialog;

import com.evnozo.glab.voicerecorder.VRApplication;

import data.RecordInfo;
import data.RecordsDataSource;
import app.ui.Utils;

// Lambda: delete parts, save record, then close the screen
public final class SaveRecordTask implements Runnable {
    /**
     * Runs after the two parts have been merged into outputFile with a zero result.
     */
    public final ConcatCallback owner;

    public SaveRecordTask(ConcatCallback parent) { this.owner = parent; }

    @Override
    public final void run() {
        // The temporary parts are removed first; outputFile alone holds the audio from here on.
        owner.outer.outer.firstPart.delete();
        owner.outer.outer.secondPart.delete();
        // A negative duration is stored as 0 below.
        long duration = Utils.getAudioDuration(owner.outer.outer.outputFile);
        // Results -1 and 0 both count as no existing row; any other id means this path is already
        // stored, and that row is removed so the path is not listed twice.
        if (VRApplication.services.createRepository().findId(owner.outer.outer.outputFile.getAbsolutePath()) != -1
                && VRApplication.services.createRepository().findId(owner.outer.outer.outputFile.getAbsolutePath()) != 0) {
            RecordsDataSource dbHelper = RecordsDataSource.getInstance(owner.outer.outer.activity);
            // The helper may have been closed elsewhere, so it is opened before use.
            if (!dbHelper.isOpen()) {
                dbHelper.open();
            }
            dbHelper.deleteByPath(owner.outer.outer.outputFile.getAbsolutePath());
        }
        // Id -1 marks a new row. Created and modified times both take the file's modification
        // time. The last value is 0 only for premium users with cloud sync on, otherwise -1.
        RecordInfo recordInfo = new RecordInfo(
                -1,
                owner.outer.outer.outputFile.getName(),
                duration >= 0 ? duration : 0,
                owner.outer.outer.outputFile.lastModified(),
                owner.outer.outer.outputFile.lastModified(),
                0,
                owner.outer.outer.outputFile.getAbsolutePath(),
                false,
                false,
                new int[VRApplication.getMaxSizeDp()],
                owner.outer.outer.activity.preferences.isProVersion() && owner.outer.outer.activity.preferences.isAutoSyncToCloud() ? 0 : -1);
        VRApplication.services.createRepository().insertRecord(recordInfo);
        // The dialog, the ad and finish() must run on the UI thread.
        owner.outer.outer.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                Dialog progressDialog = owner.outer.outer.activity.progressDialog;
                if (progressDialog != null && progressDialog.isShowing()) {
                    owner.outer.outer.activity.progressDialog.dismiss();
                }
                if (!owner.outer.outer.activity.preferences.isProVersion()) {
                    owner.outer.outer.activity.showAd();
                }
                owner.outer.outer.activity.finish();
            }
        });
    }
}
