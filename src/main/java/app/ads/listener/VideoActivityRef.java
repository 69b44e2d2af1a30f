/*
 * VideoEventListener bound to one video activity, which it keeps in a public final field.
 */
package app.ads.listener;

import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;

import callback.VideoEventListener;

public final class VideoActivityRef
implements VideoEventListener {
    public final TTBaseVideoActivity activity;

    public VideoActivityRef(TTBaseVideoActivity activity) {
        this.activity = activity;
    }
}
