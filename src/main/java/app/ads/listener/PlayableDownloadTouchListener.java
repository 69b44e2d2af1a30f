/*
 * Creative click listener for the playable page's download button, created with the "embeded_ad"
 * tag. After the base click handling it sets the activity's E and F flags. It then reports a
 * "click_playable_download_button_loading" event that carries the activity's A value under
 * "playable_url".
 */
package app.ads.listener;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.bytedance.sdk.openadsdk.activity.TTPlayableLandingPageActivity;

import interaction.CreativeClickListener;
import interaction.InteractionListener;
import model.AdMaterial;

import java.util.HashMap;

public final class PlayableDownloadTouchListener
extends CreativeClickListener {
    public final TTPlayableLandingPageActivity activity;

    public PlayableDownloadTouchListener(TTPlayableLandingPageActivity activity, Context context, AdMaterial material, int type) {
        this.activity = activity;
        super(context, material, "embeded_ad", type);
    }

    @Override
    public final void handleClick(View view, float downX, float downY, float upX, float upY, SparseArray<InteractionListener.TouchInfo> touches, boolean userTriggered) {
        AdMaterial adMaterial = this.material;
        // A clickMode of 1 lets only user-triggered clicks through. With no material, or with any
        // other mode, programmatic clicks are handled as well.
        if (adMaterial != null && adMaterial.clickMode == 1) {
            if (!userTriggered) return;
        }
        super.handleClick(view, downX, downY, upX, upY, touches, userTriggered);
        TTPlayableLandingPageActivity playableActivity = this.activity;
        playableActivity.E = true;
        playableActivity.F = true;
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("playable_url", this.activity.A);
        TTPlayableLandingPageActivity reportActivity = this.activity;
        com.bytedance.sdk.openadsdk.c.c_2.B(reportActivity, reportActivity.C, this.tag, "click_playable_download_button_loading", extras);
    }
}
