/*
 * Runs on the UI thread when RecordSaveCallback gets a non-zero ffmpeg result. It closes the edit
 * activity's progress dialog if showing, deletes the output file and shows the generic error
 * toast.
 */
package app.callbacks;

import android.app.Dialog;
import android.widget.Toast;

import com.evnozo.glab.voicerecorder.R;

public final class ShowErrorRunnable implements Runnable {
	public final RecordSaveCallback task;

	@Override
	public final void run() {
		Dialog dialog = this.task.activity.progressDialog;
		if (dialog != null && dialog.isShowing()) {
			this.task.activity.progressDialog.dismiss();
		}
		// The file made for the result is removed, as Cancel does.
		this.task.file.delete();

		Toast.makeText(this.task.activity, 
			this.task.activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT)
			.show();
	}

	public ShowErrorRunnable(RecordSaveCallback task) {
		this.task = task;
	}
}
