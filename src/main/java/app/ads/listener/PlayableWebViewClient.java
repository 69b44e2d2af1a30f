package app.ads.listener;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.activity.TTPlayableLandingPageActivity;
import com.bytedance.sdk.openadsdk.core.u_2;

import landing.PageLoadListener;
import model.AdMaterial;
import playable.InterceptedRequestTask;
import playable.PlayableController;
import webview.BaseWebViewClient;

public final class PlayableWebViewClient
extends BaseWebViewClient {
    public final TTPlayableLandingPageActivity activity;

    public PlayableWebViewClient(TTPlayableLandingPageActivity activity, Context context, u_2 controller, String pageUrl, PageLoadListener listener) {
        super(context, controller, listener, true);
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // Once the activity is finishing, neither the controller nor the progress view is touched.
        if (this.activity.isFinishing()) {
            return;
        }
        PlayableController playableController = this.activity.I;
        if (playableController != null) {
            playableController.notifyPageFinished(url);
        }
        try {
            AdMaterial material = this.activity.N.owner.C;
        } catch (Throwable throwable) {
        }
        // Any throwable from hiding the view or reporting is swallowed, so the finish callback
        // still returns normally.
        try {
            View progressView = this.activity.t;
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
            if (this.activity.j_3) {
                TTPlayableLandingPageActivity.f(this.activity);
                TTPlayableLandingPageActivity.d(this.activity, "py_loading_success");
                u_2 webController = this.controller;
                if (webController != null) {
                    webController.H = true;
                }
            }
        } catch (Throwable throwable) {
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        PlayableController playableController = this.activity.I;
        if (playableController != null) {
            playableController.notifyPageStarted(url);
        }
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        // Only this legacy overload forwards the error to the controller; the request-based
        // overload below only clears j_3.
        this.activity.j_3 = false;
        PlayableController playableController = this.activity.I;
        if (playableController != null) {
            playableController.notifyReceivedError(errorCode, description, failingUrl);
        }
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(webView, request, error);
        this.activity.j_3 = false;
    }

    @Override
    public final void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse response) {
        Object playableUrl = this.activity.A;
        // j_3 is cleared only when the failing request's URL string equals the activity's A value.
        // Example: a 404 for an image on the page leaves j_3 set, while a 404 for that exact URL
        // clears it.
        if (playableUrl != null && request != null && request.getUrl() != null && playableUrl.equals(request.getUrl().toString())) {
            this.activity.j_3 = false;
        }
        PlayableController playableController = this.activity.I;
        // The controller receives every HTTP error with the main-frame flag, the URL and the
        // status code. A null response throws inside the try, and that notice is skipped.
        if (playableController != null && request != null) {
            try {
                playableController.notifyHttpError(request.isForMainFrame(), request.getUrl().toString(), response.getStatusCode());
            } catch (Throwable throwable) {
            }
        }
        // Here the base handler runs last, after j_3 and the controller have been updated.
        super.onReceivedHttpError(webView, request, response);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        try {
            PlayableController playableController = this.activity.I;
            if (playableController != null) {
                // Only a task is posted to the controller's handler; the request itself is not
                // replaced here.
                playableController.handler.post(new InterceptedRequestTask(playableController));
            }
        } catch (Exception exception) {
        }
        return super.shouldInterceptRequest(webView, url);
    }
}
