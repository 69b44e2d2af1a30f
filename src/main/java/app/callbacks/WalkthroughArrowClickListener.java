/*
 * Logs the arrow tap and moves the walkthrough pager one page past walkThrough.pageIndex, e.g.
 * from 0 to 1; pageIndex itself is only read here.
 */
package app.callbacks;

import android.view.View;

import com.evnozo.glab.voicerecorder.Activity.WalkThrough;
import com.evnozo.glab.voicerecorder.VRApplication;

public final class WalkthroughArrowClickListener implements View.OnClickListener {
	public final WalkThrough walkThrough;

	@Override
	public final void onClick(View v) {
		VRApplication.logItemEvent("Walkthrough", "arrowclick");
		walkThrough.binding.viewPager.setCurrentItem(walkThrough.pageIndex + 1);
	}

	public WalkthroughArrowClickListener(WalkThrough walkThrough) {
		this.walkThrough = walkThrough;
	}
}
