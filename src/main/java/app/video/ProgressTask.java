/*
 * Captures a position and duration at construction and passes them to the controller's
 * updateProgress when run.
 */
package app.video;

public final class ProgressTask implements Runnable {

    public final VideoController.PlayerListener owner;
    public final long position;
    public final long duration;

    public ProgressTask(VideoController.PlayerListener videoTask, long pos, long dur) {
        this.owner = videoTask;
        this.position = pos;
        this.duration = dur;
    }

    @Override
    public final void run() {
        owner.outer.updateProgress(position, duration);
    }
}
