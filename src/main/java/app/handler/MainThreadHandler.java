/*
 * Registers a callback on the main thread's looper that takes messages whose what is 0 and leaves
 * all other messages to the Handler's normal handling.
 */
package app.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Objects;

public final class MainThreadHandler {
    public static final class Token {}

    public static MainThreadHandler instance;

    public final Object lock = new Object();

    public MainThreadHandler() {
        new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Returning true marks the message as handled. Returning false for any other what
                // lets Handler.handleMessage run instead.
                if (msg.what == 0) {
                    Token token = (Token) msg.obj;
                    synchronized (lock) {
                        // a message with what == 0 must carry its token
                        Objects.requireNonNull(token);
                    }

                    return true;
                } else {
                    return false;
                }
            }
        });
    }
}
