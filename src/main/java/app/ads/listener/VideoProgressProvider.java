/*
 * Supplies the playback position for creative clicks. Each call reads getCurrentPosition from the
 * activity's x, so the value reflects the moment it is requested.
 */
package app.ads.listener;

import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;

import interaction.CreativeClickListener;

public final class VideoProgressProvider
implements CreativeClickListener.VideoProgressSource {
    public final TTBaseVideoActivity activity;

    public VideoProgressProvider(TTBaseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final long getVideoProgress() {
        return this.activity.x.getCurrentPosition();
    }
}
