package app.callbacks;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.evnozo.glab.voicerecorder.Activity.RecordsListActivity;
import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;

import recorder.RecordsListPresenter;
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
	public final int position;
	public final String baseName;
	public final String extension;
	public final String bitrate;
	public final String sampleRate;

	@Override
	public final void run() {
		RecordInfo info = ((RecordsListPresenter)this.activity.listAdapter).dataSource.getRecord(this.position);
		File file = new File(info.path);
		// The converted file goes beside the source, under the new name.
		File oldRecordFile = new File(file.getParentFile(), this.baseName + "." + this.extension);

		// Each retry appends "(copyLabel)" again, e.g. "a" becomes "a(copy)" and then
		// "a(copy)(copy)", until a free name is found.
		if (oldRecordFile.exists()) {
			// Target name is taken: retry with the copy label appended in parentheses
			RecordsListActivity listActivity = this.activity;
			StringBuilder nameBuilder = new StringBuilder(String.valueOf(this.baseName));
			RecordsListActivity.startConvertTask(listActivity, 
				this.position, nameBuilder.append("(").append(this.activity.copyLabel).append(")").toString(), this.extension, 
					this.bitrate, this.sampleRate);
		} else {
			this.activity.progressDialog = new ProgressDialog(this.activity);
			RecordsListActivity listActivity = this.activity;
			listActivity.progressDialog.setMessage(listActivity.getResources()
				.getString(R.string.converting));
			listActivity.progressDialog.setCancelable(false);
			listActivity.progressDialog.show();
			// Arguments are passed to ffmpeg in this order: input, audio bitrate, sample rate,
			// output path.
			FFmpegRunner.execute(new String[]{
				"-i", file.getAbsolutePath(), "-b:a", this.bitrate, "-ar", this.sampleRate, oldRecordFile.getAbsolutePath()
				}, new FfmpegCallback() {
				@Override
				public final void onComplete(int rc) {
					// 0 means success. 255 and every other nonzero code get the same error toast.
					if (rc == 0) {
						Dialog state = activity.progressDialog;
						if (state != null && state.isShowing()) {
							activity.progressDialog.dismiss();
						}

						Toast.makeText(activity, "File converted successfully", Toast.LENGTH_SHORT).show();
						// The dialog was already dismissed above, so this second check normally
						// finds nothing to close.
						state = activity.progressDialog;
						RecordInfo recordInfo;
						if (state != null && state.isShowing()) {
							activity.progressDialog.dismiss();
						}

						try {
							long duration = Utils.getAudioDuration(oldRecordFile);
							// Stored the same way as in RecordSaveCallback: a negative duration
							// becomes 0, and the sync field is 0 only for premium users with sync
							// on.
							recordInfo = new RecordInfo(-1, 
								oldRecordFile.getName(), duration >= 0L ? duration : 0L, oldRecordFile.lastModified(), oldRecordFile.lastModified(), 
								0L, oldRecordFile.getAbsolutePath(), false, false, 
								new int[VRApplication.getMaxSizeDp()], 
								activity.settings.isProVersion() && activity.settings.isAutoSyncToCloud() ? 0 : -1);
							VRApplication.services.createRepository().insertRecord(recordInfo);
							((RecordsListPresenter)activity.listAdapter).refreshRecords();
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
