/*
 * Stop step for the listener's controller: if a native controller is present, it calls it and
 * drops queued progress updates, then shows the cover and sends event 5 to any playback listener.
 */
package app.video;

import playback.PlaybackListener;

import ui.ViewUtils;

public final class PlayerStopTask implements Runnable {

    public final VideoController.PlayerListener owner;

    public PlayerStopTask(VideoController.PlayerListener videoTask) {
        this.owner = videoTask;
    }

    @Override
    public final void run() {
        if (owner.outer.nativeController != null) {
            owner.outer.nativeController.j();
            owner.outer.handler.removeCallbacks(owner.outer.progressRunnable);
            owner.outer.progressScheduled = false;
        }
        ViewUtils.setVisibility(owner.outer.coverView, 0);

        PlaybackListener videoCallback = owner.outer.playbackListener;
        if (videoCallback != null) {
            videoCallback.onEvent(5);
        }
    }
}
