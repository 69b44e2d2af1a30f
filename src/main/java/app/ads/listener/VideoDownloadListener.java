/*
 * Download listener for a web view in the video activity. When a download starts, it asks the
 * DownloadController held by the activity's y to handle it, if one is present, and then always
 * calls the activity's e method. The URL, MIME type and other download details are not used.
 */
package app.ads.listener;

import android.webkit.DownloadListener;

import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;

import download.DownloadController;

public final class VideoDownloadListener
implements DownloadListener {
    public final TTBaseVideoActivity activity;

    public VideoDownloadListener(TTBaseVideoActivity activity) {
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
