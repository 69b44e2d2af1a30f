/*
 * Logs a skip event and leaves the walkthrough through WalkThrough.navigateToInitialSetup; it
 * differs from the start listener only in the logged label.
 */
package app.callbacks;

import android.view.View;

import com.evnozo.glab.voicerecorder.Activity.WalkThrough;
import com.evnozo.glab.voicerecorder.VRApplication;

public final class WalkthroughSkipClickListener implements View.OnClickListener {
	public final WalkThrough walkThrough;

	@Override
	public final void onClick(View v) {
		VRApplication.logItemEvent("Walkthrough", "skip");
		WalkThrough.navigateToInitialSetup(this.walkThrough);
	}

	public WalkthroughSkipClickListener(WalkThrough walkThrough) {
		this.walkThrough = walkThrough;
	}
}
