/*
 * VideoClickListener subclass that passes the context, material, tag and type to its base class
 * and keeps the video activity in a public final field.
 */
package app.ads.listener;

import android.content.Context;

import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;

import interaction.VideoClickListener;
import model.AdMaterial;

public final class VideoRewardTouchView
extends VideoClickListener {
    public final TTBaseVideoActivity activity;

    public VideoRewardTouchView(TTBaseVideoActivity activity, Context context, AdMaterial material, String tag, int type) {
        super(context, material, tag, type);
        this.activity = activity;
    }
}
