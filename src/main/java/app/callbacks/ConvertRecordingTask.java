/*
 * Converts the current recording to a chosen format through an FFmpeg run, then records the new
 * file in the app's repository. The run method picks a target file next to the source. If that
 * name is taken, it hands a suffixed name back to the activity's convert starter instead of
 * converting. Otherwise it shows a progress dialog stored on the activity and starts FFmpeg with
 * an anonymous callback. The callback reads that same activity field to dismiss the dialog and
 * reports the outcome with a toast.
 */
package app.callbacks;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.Toast;

import app.ui.Utils;
import com.evnozo.glab.voicerecorder.Activity.EditRecordActivity;
import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;

import ffmpeg.FFmpegRunner;
import ffmpeg.FfmpegCallback;
import java.io.File;
import data.RecordInfo;

public final class ConvertRecordingTask implements Runnable {
	public final EditRecordActivity activity;
	public final String fileName;
	public final String extension;
	public final int position;
	public final String bitrate;
	public final String sampleRate;

	public ConvertRecordingTask(EditRecordActivity activity, String fileName, String extension, int position, String bitrate, String sampleRate) {
		this.activity = activity;
		this.fileName = fileName;
		this.extension = extension;
		this.position = position;
		this.bitrate = bitrate;
		this.sampleRate = sampleRate;
	}

	@Override
	public final void run() {
		EditRecordActivity act = this.activity;
		File sourceFile = new File(act.recordItem.path);
		// The target keeps the source directory and swaps only the file name.
		File targetFile = new File(sourceFile.getParentFile(), this.fileName + "." + this.extension);
		// A name clash starts the task again with the copy index appended: with fileName "memo"
		// and copyIndex 2, the next attempt targets "memo(2)" plus the extension.
		if (targetFile.exists()) {
			String duplicateName = this.fileName + "(" + act.copyIndex + ")";
			EditRecordActivity.startConvertTask(act, this.position, duplicateName, this.extension, this.bitrate, this.sampleRate);
			return;
		}
		// The dialog is kept on the activity because the FFmpeg callback reaches it through that
		// field, not through this local.
		ProgressDialog dialog = new ProgressDialog(act);
		act.progressDialog = dialog;
		dialog.setMessage(act.getResources().getString(R.string.converting));
		// Not cancelable, so the user cannot dismiss it while FFmpeg is still writing the target
		// file.
		act.progressDialog.setCancelable(false);
		act.progressDialog.show();
		// Arguments are input path, audio bitrate, sample rate and output path; FFmpeg infers the
		// output format from the target's extension.
		FFmpegRunner.execute(
			new String[]{
				"-i",
				sourceFile.getAbsolutePath(),
				"-b:a",
				this.bitrate,
				"-ar",
				this.sampleRate,
				targetFile.getAbsolutePath()
			},
			new FfmpegCallback() {
			@Override
			public final void onComplete(int code) {
					// Exit code 0 is the only success path; every other code shows the same error
					// toast.
					if (code == 0) {
						Dialog dialog = ConvertRecordingTask.this.activity.progressDialog;
						if (dialog != null && dialog.isShowing()) {
							ConvertRecordingTask.this.activity.progressDialog.dismiss();
						}

						Toast.makeText(ConvertRecordingTask.this.activity, "File converted successfully", Toast.LENGTH_SHORT).show();
						Dialog dialogAfterToast = ConvertRecordingTask.this.activity.progressDialog;
						if (dialogAfterToast != null && dialogAfterToast.isShowing()) {
							ConvertRecordingTask.this.activity.progressDialog.dismiss();
						}

						try {
							long duration = Utils.getAudioDuration(targetFile);
							RecordInfo recordInfo;
							// A negative duration from the lookup is stored as 0.
							if (duration < 0L) {
								duration = 0L;
							}

							// The new row uses id -1 and the file's modified time for both
							// timestamps. Its last value is 0 only when auto-sync and the pro
							// version are both on; otherwise it is -1.
							recordInfo = new RecordInfo(
								-1,
								targetFile.getName(),
								duration,
								targetFile.lastModified(),
								targetFile.lastModified(),
								0L,
								targetFile.getAbsolutePath(),
								false,
								false,
								new int[VRApplication.getMaxSizeDp()],
								!ConvertRecordingTask.this.activity.preferences.isAutoSyncToCloud()
										? -1
										: (!ConvertRecordingTask.this.activity.preferences.isProVersion() ? -1 : 0)
							);
							VRApplication.services.createRepository().insertRecord(recordInfo);
						} catch (Exception e) {
							Dialog errorDialog = ConvertRecordingTask.this.activity.progressDialog;
							if (errorDialog != null && errorDialog.isShowing()) {
								ConvertRecordingTask.this.activity.progressDialog.dismiss();
							}
							Toast.makeText(ConvertRecordingTask.this.activity, ConvertRecordingTask.this.activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
						}
					} else if (code == 255) {
						Dialog dialog = ConvertRecordingTask.this.activity.progressDialog;
						if (dialog != null && dialog.isShowing()) {
							ConvertRecordingTask.this.activity.progressDialog.dismiss();
						}

						Toast.makeText(ConvertRecordingTask.this.activity, ConvertRecordingTask.this.activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
					} else {
						Dialog dialog = ConvertRecordingTask.this.activity.progressDialog;
						if (dialog != null && dialog.isShowing()) {
							ConvertRecordingTask.this.activity.progressDialog.dismiss();
						}

						Toast.makeText(ConvertRecordingTask.this.activity, ConvertRecordingTask.this.activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
					}
				}
		});
	}
}
