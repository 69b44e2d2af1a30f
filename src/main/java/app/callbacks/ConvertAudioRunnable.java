/*
 * Converts one listed recording with ffmpeg into a new file beside it, then adds that file to the
 * records store and refreshes the list. run() first checks the target name: a clashing name goes
 * back to RecordsListActivity.startConvertTask with a suffix. Otherwise run() shows a
 * non-cancelable progress dialog on the activity and starts ffmpeg. The anonymous FfmpegCallback
 * closes that dialog and reports the outcome by toast.
 */
package app.callbacks;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.evnozo.glab.voicerecorder.Activity.RecordsListActivity;
import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;

import data.RecordInfo;
import ffmpeg.FFmpegRunner;
import ffmpeg.FfmpegCallback;
import app.ui.Utils;

import java.io.File;

/**
 * Converts the record with the given id to the requested extension, bitrate and sample
 * rate, writing next to the source file.
 */
public final class ConvertAudioRunnable implements Runnable {
	public final RecordsListActivity activity;
	/**
	 * Index into the list presenter's data source, not a database id; it is looked up again on
	 * every retry.
	 */
	public final int position;
	/**
	 * Name without extension; each clash appends the copy label again, so with label L, memo
	 * becomes memo(L) and then memo(L)(L).
	 */
	public final String baseName;
	public final String extension;
	public final String bitrate;
	public final String sampleRate;

	@Override
	public final void run() {
		RecordInfo info = this.activity.listPresenter.dataSource.getRecord(this.position);
		File file = new File(info.path);
		// The converted file goes beside the source, under the new name.
		File targetFile = new File(file.getParentFile(), this.baseName + "." + this.extension);

		if (targetFile.exists()) {
			// Target name is taken: retry with the copy label appended in parentheses
			StringBuilder nameBuilder = new StringBuilder(String.valueOf(this.baseName));
			RecordsListActivity.startConvertTask(this.activity, 
				this.position, nameBuilder.append("(").append(this.activity.copyLabel).append(")").toString(), this.extension, 
					this.bitrate, this.sampleRate);
		} else {
			this.activity.progressDialog = new ProgressDialog(this.activity);
			this.activity.progressDialog.setMessage(this.activity.getResources()
				.getString(R.string.converting));
			this.activity.progressDialog.setCancelable(false);
			this.activity.progressDialog.show();
			// bitrate and sampleRate are passed verbatim as the -b:a and -ar values, e.g. "128k"
			// and "44100"; ffmpeg picks the output format from the target's extension.
			FFmpegRunner.execute(new String[]{
				"-i", file.getAbsolutePath(), "-b:a", this.bitrate, "-ar", this.sampleRate, targetFile.getAbsolutePath()
				}, new FfmpegCallback() {
				@Override
				public final void onComplete(int rc) {
					// 0 is success; 255 and every other code end the same way, with the dialog
					// closed and the generic error toast.
					if (rc == 0) {
						Dialog state = activity.progressDialog;
						if (state != null && state.isShowing()) {
							activity.progressDialog.dismiss();
						}

						Toast.makeText(activity, "File converted successfully", Toast.LENGTH_SHORT).show();
						state = activity.progressDialog;
						RecordInfo recordInfo;
						if (state != null && state.isShowing()) {
							activity.progressDialog.dismiss();
						}

						// The row uses the file's duration, with a negative reading stored as 0.
						// Both timestamps come from the modification time, and the array is
						// zero-filled and sized by VRApplication.getMaxSizeDp(). The last argument
						// is 0 for pro users with auto-sync and -1 otherwise.
						try {
							long duration = Utils.getAudioDuration(targetFile);
							recordInfo = new RecordInfo(-1, 
								targetFile.getName(), duration >= 0L ? duration : 0L, targetFile.lastModified(), targetFile.lastModified(), 
								0L, targetFile.getAbsolutePath(), false, false, 
								new int[VRApplication.getMaxSizeDp()], 
								activity.settings.isProVersion() && activity.settings.isAutoSyncToCloud() ? 0 : -1);
							VRApplication.services.createRepository().insertRecord(recordInfo);
							activity.listPresenter.refreshRecords();
						} catch (Exception e) {
							Toast.makeText(activity, 
								activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT)
								.show();
						}
					} else if (rc == 255) {

						Dialog state = activity.progressDialog;
						if (state != null && state.isShowing()) {
							activity.progressDialog.dismiss();
						}

						Toast.makeText(activity, 
							activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT)
							.show();
					} else {

						Dialog state = activity.progressDialog;
						if (state != null && state.isShowing()) {
							activity.progressDialog.dismiss();
						}

						Toast.makeText(activity, 
							activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT)
							.show();
					}

				}
			});
		}

	}

	public ConvertAudioRunnable(RecordsListActivity activity, int position, String baseName, String extension, String bitrate, String sampleRate) {
		this.activity = activity;
		this.position = position;
		this.baseName = baseName;
		this.extension = extension;
		this.bitrate = bitrate;
		this.sampleRate = sampleRate;
	}
}
