/*
 * Logs a start event and leaves the walkthrough through WalkThrough.navigateToInitialSetup, the
 * same exit the skip button takes under a different label.
 */
package app.callbacks;

import android.view.View;

import com.evnozo.glab.voicerecorder.Activity.WalkThrough;
import com.evnozo.glab.voicerecorder.VRApplication;

public final class WalkthroughStartClickListener implements View.OnClickListener {
	public final WalkThrough walkThrough;

	@Override
	public final void onClick(View v) {
		VRApplication.logItemEvent("Walkthrough", "start");
		WalkThrough.navigateToInitialSetup(this.walkThrough);
	}

	public WalkthroughStartClickListener(WalkThrough walkThrough) {
		this.walkThrough = walkThrough;
	}
}
