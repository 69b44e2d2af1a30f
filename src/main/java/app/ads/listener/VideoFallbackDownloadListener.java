/*
 * Download listener that ignores the URL and every other download detail. It triggers
 * handleDownload on the DownloadController in the activity's y when one exists. Whether or not a
 * controller is present, it then calls the activity's e method.
 */
package app.ads.listener;

import android.webkit.DownloadListener;

import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;

import download.DownloadController;

public final class VideoFallbackDownloadListener
implements DownloadListener {
    public final TTBaseVideoActivity activity;

    public VideoFallbackDownloadListener(TTBaseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        DownloadController downloadController = this.activity.y.downloadController;
        if (downloadController != null) {
            downloadController.handleDownload();
        }
        this.activity.e();
    }
}
