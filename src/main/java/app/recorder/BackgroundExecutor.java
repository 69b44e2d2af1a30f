package app.recorder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.CountDownLatch;

import logging.AppLog;

/**
 * Thread with its own Looper; tasks posted through postTask run one at a time, in posting order.
 */
public final class BackgroundExecutor extends Thread {

    /**
     * Released in run() once handler exists, so callers wait on it before touching handler.
     */
    public CountDownLatch readyLatch = new CountDownLatch(1);

    public BackgroundExecutor(String name) {
        setName(name);
        start();
    }

    /**
     * Clear all callback and message in queue
     */
    public final void clearMessages() {
        try {
            // wait until we have looper.
            readyLatch.await();
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            AppLog.logError(e);
        }
    }

    /**
     * Stops the looper of this thread
     */
    public final void quitLooper() {
        // Only call this after run() has set handler; until then handler is null.
        handler.getLooper().quit();
    }

    /**
     * Add new task for this executor
     *
     * @param task - Runnable object
     */
    public final void postTask(Runnable task) {
        try {
            // wait until we have looper.
            readyLatch.await();
            handler.post(task);
        } catch (Exception e) {
            AppLog.logError(e);
        }
    }

    public volatile BackgroundExecutor.TaskHandler handler = null;

    @Override
    public final void run() {
        Looper.prepare();

        // create message handler
        // this is used for processing tasks in correct sequence.
        handler = new BackgroundExecutor.TaskHandler();
        readyLatch.countDown();

        // start looper
        Looper.loop();
    }

    private final class TaskHandler extends Handler {

        // tasks arrive as posted runnables, so messages are ignored
        @Override
        public void handleMessage(final Message msg) {
        }
    }

}
