/*
 * RenderManager.Callback bound to one video activity, which it keeps in a public final field.
 */
package app.ads.listener;

import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;

import render.RenderManager;

public final class VideoActivityCallback
implements RenderManager.Callback {
    public final TTBaseVideoActivity activity;

    public VideoActivityCallback(TTBaseVideoActivity activity) {
        this.activity = activity;
    }
}
