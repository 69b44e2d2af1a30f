/*
 * Finishes saving an edited recording once ffmpeg reports back. On result 0 it replaces any
 * existing row for the file's path with a fresh RecordInfo, then posts FinishAfterSaveRunnable to
 * the UI thread. Any other result posts ShowErrorRunnable there instead.
 */
package app.callbacks;

import com.evnozo.glab.voicerecorder.Activity.EditRecordActivity;
import com.evnozo.glab.voicerecorder.VRApplication;

import data.RecordsDataSource;
import data.RecordInfo;
import ffmpeg.FfmpegCallback;
import app.ui.Utils;

import java.io.File;

public final class RecordSaveCallback implements FfmpegCallback {
	public final EditRecordActivity activity;
	public final File file;

	@Override
	public final void onComplete(int result) {
		if (result == 0) {
			long audioDuration = Utils.getAudioDuration(this.file);
			// findId returning -1 or 0 counts as no existing row. Any other id gets the old row
			// for this path deleted first, so the save does not leave two rows for one file.
			if (VRApplication.services.createRepository().findId(this.file.getAbsolutePath()) != -1
				&& VRApplication.services.createRepository().findId(this.file.getAbsolutePath()) != 0) {
				RecordsDataSource database = RecordsDataSource.getInstance(this.activity);
				if (!database.isOpen()) {
					database.open();
				}

				database.deleteByPath(this.file.getAbsolutePath());
			}

			// Built like a converted file's row: a negative duration is stored as 0, and the last
			// argument is 0 for pro users with auto-sync and -1 otherwise.
			final RecordInfo record = new RecordInfo(-1, this.file.getName(), audioDuration >= 0L ? audioDuration : 0L,
				this.file.lastModified(), this.file.lastModified(), 0L, this.file.getAbsolutePath(), false, false,
				new int[VRApplication.getMaxSizeDp()], this.activity.preferences.isProVersion() && this.activity.preferences.isAutoSyncToCloud() ? 0 : -1);
			VRApplication.services.createRepository().insertRecord(record);
			this.activity.runOnUiThread(new FinishAfterSaveRunnable(this));
		} else {
			this.activity.runOnUiThread(new ShowErrorRunnable(this));
		}

	}

	public RecordSaveCallback(EditRecordActivity activity, File file) {
		this.activity = activity;
		this.file = file;
	}
}
