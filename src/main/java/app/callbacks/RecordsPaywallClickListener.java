/*
 * Sends the user from a records-list dialog to one of two paywall screens and closes that dialog.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.evnozo.glab.voicerecorder.Activity.Qonversion_paywall_second;
import com.evnozo.glab.voicerecorder.Activity.Qonversion_paywall_ui_B;
import com.evnozo.glab.voicerecorder.Activity.RecordsListActivity;

public final class RecordsPaywallClickListener implements View.OnClickListener {
	public final RecordsListActivity activity;
	public final AlertDialog dialog;

	@Override
	public final void onClick(View v) {
		// useSecondPaywall picks Qonversion_paywall_second; otherwise Qonversion_paywall_ui_B
		// opens. The dialog is dismissed after the start in both cases.
		if (activity.useSecondPaywall) {
			Intent intent = Qonversion_paywall_second.createStartIntent(activity);
			activity.startActivity(intent);
		} else {
			Intent intent = Qonversion_paywall_ui_B.createIntent(activity);
			activity.startActivity(intent);
		}
		dialog.dismiss();
	}

	public RecordsPaywallClickListener(RecordsListActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
}
