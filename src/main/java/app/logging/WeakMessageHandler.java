/*
 * Handler that passes each message on its looper to a weakly held listener, so a pending message
 * does not keep the listener alive.
 */
package app.logging;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 避免内存泄漏的消息处理器。
 */
public final class WeakMessageHandler extends Handler {

    public final WeakReference<WeakMessageHandler.MessageListener> listenerRef;

    public WeakMessageHandler(Looper looper, WeakMessageHandler.MessageListener listener) {
        super(looper);
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public final void handleMessage(Message msg) {
        WeakMessageHandler.MessageListener listener = listenerRef.get();
        // Messages that arrive after the listener is collected, and null messages, are dropped
        // silently.
        if (listener != null && msg != null) {
            listener.onMessage(msg);
        }
    }

    public interface MessageListener {
        void onMessage(Message msg);
    }
}
