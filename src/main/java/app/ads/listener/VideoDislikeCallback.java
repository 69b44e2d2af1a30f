/*
 * Dislike dialog callback for the video activity. It pauses playback while the dialog is open and
 * resumes it when the dialog closes, and records a single dislike submission through K.
 */
package app.ads.listener;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.common.TTAdDislikeDialog;

import tips.DislikeTips;

public final class VideoDislikeCallback
implements TTAdDislikeDialog.a_2 {
    public final TTBaseVideoActivity activity;

    public VideoDislikeCallback(TTBaseVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * On open, J is set, pending messages with what 300 are removed from B, and the video in x is
     * paused if it is playing.
     */
    @Override
    public final void a() {
        this.activity.J.set(true);
        this.activity.B.removeMessages(300);
        if (this.activity.x.isPlaying()) {
            this.activity.x.pause();
        }
    }

    @Override
    public final void a(FilterWord filterWord) {
        // Only a filter word without second-level options counts as a submission. A word with
        // options leaves K false, and a null word is ignored.
        if (!this.activity.K.get()) {
            if (filterWord == null) {
                return;
            }
            if (!filterWord.hasSecondOptions()) {
                this.activity.K.set(true);
                this.activity.m.a(DislikeTips.dislikeSubmitted);
            }
        }
    }

    @Override
    public final void b() {
        // On close, J is cleared and w is called before a paused video resumes.
        this.activity.J.set(false);
        this.activity.w();
        if (this.activity.x.isPaused()) {
            this.activity.x.resume();
        }
    }

    @Override
    public final void c() {
    }
}
