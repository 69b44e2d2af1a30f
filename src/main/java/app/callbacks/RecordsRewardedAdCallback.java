/*
 * Handles the end of the rewarded ad shown before converting a recording, with recordId and file
 * kept for the conversion call.
 */
package app.callbacks;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.evnozo.glab.voicerecorder.Activity.RecordsListActivity;

import storage.AppSettings;

import java.io.File;

public final class RecordsRewardedAdCallback extends FullScreenContentCallback {
	public final RecordsListActivity activity;
	public final long recordId;
	public final File file;

	public RecordsRewardedAdCallback(RecordsListActivity activity, long recordId, File file) {
		super();
		this.activity = activity;
		this.recordId = recordId;
		this.file = file;
	}

	/**
	 * The used ad is dropped. Only if RecordsRewardEarnedListener set rewardEarned does this stamp
	 * convert_format_start_time_for_free with the current time and convert the recording. The list
	 * refreshes either way.
	 */
	@Override
	public void onAdDismissedFullScreenContent() {

		this.activity.rewardedAd = null;
		if (this.activity.rewardEarned) {
			AppSettings settings = this.activity.settings;
			long currentTimeMillis = System.currentTimeMillis();
			settings.prefs.edit().putLong("convert_format_start_time_for_free", currentTimeMillis).apply();
			this.activity.convertRecording(this.recordId, this.file);
		}

		this.activity.refreshRecordsList();
	}

	/**
	 * A failed show only drops the ad: nothing is converted and the list is not refreshed.
	 */
	@Override
	public void onAdFailedToShowFullScreenContent(AdError adError) {

		this.activity.rewardedAd = null;
	}

	@Override
	public void onAdShowedFullScreenContent() {

	}
}
