/*
 * Forwards surface lifecycle events to a callback held weakly, so registering the proxy with a
 * holder does not keep that callback reachable; once it is collected, events are ignored.
 */
package app.surface;

import android.view.SurfaceHolder;

import java.lang.ref.WeakReference;

/**
 * {@link SurfaceHolder}.Callback生命周期管理。
 */
public final class SurfaceCallbackProxy implements SurfaceHolder.Callback {

    public final WeakReference<SurfaceHolder.Callback> callbackRef;

    public SurfaceCallbackProxy(SurfaceHolder.Callback callback) {
        // The caller must keep its own strong reference to the callback, or it may be collected
        // and stop receiving events.
        callbackRef = new WeakReference<>(callback);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        SurfaceHolder.Callback callback = callbackRef.get();
        if (callback != null) {
            callback.surfaceChanged(holder, format, width, height);
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        SurfaceHolder.Callback callback = callbackRef.get();
        if (callback != null) {
            callback.surfaceCreated(holder);
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        SurfaceHolder.Callback callback = callbackRef.get();
        if (callback != null) {
            callback.surfaceDestroyed(holder);
        }
    }
}
