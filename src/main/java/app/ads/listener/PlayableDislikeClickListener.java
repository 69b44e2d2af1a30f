/*
 * Click handler for the playable page's dislike control. On first use it builds the dislike dialog
 * helper in o and the toast in p, then shows the dialog; once a dislike has been submitted it
 * shows an already-disliked toast instead. Both objects stay on the activity, so later clicks
 * reuse them. Each time the dialog is shown it gets a fresh PlayableDislikeCallback, which reports
 * back through q_2.
 */
package app.ads.listener;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.activity.TTPlayableLandingPageActivity;
import com.bytedance.sdk.openadsdk.common.TTAdDislikeToast;

import dislike.DislikeDialogHelper;
import model.AdMaterial;
import tips.DislikeTips;

public final class PlayableDislikeClickListener
implements View.OnClickListener {
    public final TTPlayableLandingPageActivity activity;

    public PlayableDislikeClickListener(TTPlayableLandingPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Nothing happens when there is no ad material in C or while the activity is finishing.
        if (this.activity.C != null) {
            if (this.activity.isFinishing()) {
                return;
            }
            if (this.activity.q_2.get()) {
                TTAdDislikeToast dislikeToast = this.activity.p;
                if (dislikeToast != null) {
                    dislikeToast.a(DislikeTips.alreadyDisliked);
                    return;
                }
            } else {
                if (this.activity.o == null) {
                    AdMaterial material = this.activity.C;
                    if (material != null) {
                        this.activity.o = new DislikeDialogHelper(this.activity, material.dislikeOptions, material.dislikeExtra);
                    }
                    // The toast is created only while the dialog is first being built. It is added
                    // over the window's content view so the callback can show it later.
                    if (this.activity.p == null) {
                        this.activity.p = new TTAdDislikeToast(this.activity);
                        FrameLayout content = (FrameLayout) this.activity.findViewById(android.R.id.content);
                        content.addView(this.activity.p);
                    }
                }
                DislikeDialogHelper dislikeDialog = this.activity.o;
                dislikeDialog.callback = new PlayableDislikeCallback(this.activity);
                if (dislikeDialog != null) {
                    dislikeDialog.showDislikeDialog();
                }
            }
        }
    }
}
