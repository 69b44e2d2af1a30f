/*
 * Web view client that tracks, through the activity's k flag, whether the page loaded without
 * errors. Each error callback clears k after the base handling runs. A page finish reports
 * "loading_h5_success" through the activity's d helper only while k is still true. This class
 * never sets k back to true.
 */
package app.ads.listener;

import android.content.Context;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.activity.TTPlayableLandingPageActivity;
import com.bytedance.sdk.openadsdk.core.u_2;

import webview.BaseWebViewClient;

public final class PlayableErrorWebViewClient
extends BaseWebViewClient {
    public final TTPlayableLandingPageActivity activity;

    public PlayableErrorWebViewClient(TTPlayableLandingPageActivity activity, Context context, u_2 controller, String pageUrl) {
        this.activity = activity;
        super(context, controller, null, false);
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // Any earlier error in the load has already cleared k, so a failed load produces no
        // success event here.
        if (this.activity.k) {
            TTPlayableLandingPageActivity.d(this.activity, "loading_h5_success");
        }
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        this.activity.k = false;
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(webView, request, error);
        this.activity.k = false;
    }

    @Override
    public final void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse response) {
        // HTTP errors on any resource, not only the main frame, clear k.
        super.onReceivedHttpError(webView, request, response);
        this.activity.k = false;
    }
}
