/*
 * Callbacks for surface holder changes, texture availability and view release or detach, letting
 * one listener follow both kinds of surface.
 */
package app.surface;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

public interface SurfaceListener {
    void onSurfaceCreated(SurfaceHolder holder);
    void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height);
    void onSurfaceDestroyed(SurfaceHolder holder);

    void onTextureAvailable(SurfaceTexture tex);
    void onTextureDestroyed(SurfaceTexture tex);
    void onViewReleased(); 
    void onViewDetached();   
}
