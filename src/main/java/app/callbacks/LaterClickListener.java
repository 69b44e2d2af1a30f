/*
 * Handles the paywall's Later button: it logs the choice, then leaves the paywall for the
 * permissions screen or the record home screen.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.evnozo.glab.voicerecorder.Activity.HomePageRecordActivity;
import com.evnozo.glab.voicerecorder.Activity.Permissions;
import com.evnozo.glab.voicerecorder.VRApplication;

public final class LaterClickListener implements View.OnClickListener {

	public final PaywallFragment paywallFragment;

	@Override
	public final void onClick(View view) {
		try {
			VRApplication.logItemEvent("sh_paywall_bottom", "Later");
			Intent intent;
			// startPermission chooses the destination: true opens Permissions, false opens
			// HomePageRecordActivity. Any exception while building or starting the intent is only
			// printed, so the tap then does nothing more.
			if (this.paywallFragment.startPermission) {
				intent = new Intent(this.paywallFragment.getContext(), Permissions.class);
				this.paywallFragment.startActivity(intent);
			} else {
				intent = new Intent(this.paywallFragment.getContext(), HomePageRecordActivity.class);
				this.paywallFragment.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public LaterClickListener(PaywallFragment paywallFragment) {
		this.paywallFragment = paywallFragment;
	}
}
