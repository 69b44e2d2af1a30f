/*
 * Builds non-daemon threads in a single shared group, each named with a prefix and the next
 * counter value.
 */
package app.concurrent;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 默认线程工厂类。
 */
public final class DefaultThreadFactory implements ThreadFactory {

    public final ThreadGroup group = new ThreadGroup("tt_img_default");
    public final AtomicInteger counter = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = new Thread(group, r, "tt_img_" + counter.getAndIncrement());
        // A new thread takes its daemon status from the thread creating it, so that status is
        // cleared here.
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        return thread;
    }
}
