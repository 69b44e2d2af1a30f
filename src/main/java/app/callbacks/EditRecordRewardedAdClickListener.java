/*
 * Click listener that shows the edit-record activity's rewarded ad with its full-screen callback
 * and reward listener attached. When no ad is loaded it only logs, and the dialog closes either
 * way.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.evnozo.glab.voicerecorder.Activity.EditRecordActivity;

public final class EditRecordRewardedAdClickListener implements View.OnClickListener {
    public final EditRecordActivity activity;
    public final AlertDialog dialog;

    public EditRecordRewardedAdClickListener(EditRecordActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (activity.rewardedAd != null) {
            // Cleared before the ad is shown, so a true value left from an earlier showing can't
            // count for this one.
            activity.rewardEarned = false;
            activity.rewardedAd.setFullScreenContentCallback(new EditRecordAdCallback(activity));
            activity.rewardedAd.show(activity, new EditRecordRewardEarnedListener(activity));
        } else {
            Log.d("TAG", "The rewarded ad wasn't loaded yet.");
        }
        dialog.dismiss();
    }
}
