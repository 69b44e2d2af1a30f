/*
 * Plays the loaded rewarded ad for one recording from a dialog, wiring the callbacks that convert
 * it once the reward is earned.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.evnozo.glab.voicerecorder.Activity.RecordsListActivity;

import java.io.File;

public final class RecordsRewardedAdClickListener implements View.OnClickListener {

	public final RecordsListActivity activity;
	public final long recordId;
	public final File file;
	public final AlertDialog dialog;

	@Override
	public final void onClick(View v) {
		if (activity.rewardedAd != null) {
			// The flag is reset first so a reward from an earlier ad cannot trigger this
			// conversion. The content callback is set before show so the dismissal is caught.
			activity.rewardEarned = false;

			activity.rewardedAd.setFullScreenContentCallback(
				new RecordsRewardedAdCallback(activity, recordId, file));
			activity.rewardedAd.show(
				activity, new RecordsRewardEarnedListener(activity));
		} else {
			// With no ad loaded there is only a log line; the dialog still closes below.
			Log.d("TAG", "The rewarded ad wasn't loaded yet.");
		}
		dialog.dismiss();
	}

	public RecordsRewardedAdClickListener(RecordsListActivity activity, long recordId, File file, AlertDialog dialog) {
		this.activity = activity;
		this.recordId = recordId;
		this.file = file;
		this.dialog = dialog;
	}
}
