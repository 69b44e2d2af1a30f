/*
 * Chrome client that drives the activity's progress view t from page load progress. Values below
 * 100 update the bar. Reaching 100 while the bar is visible hides it and calls the activity's
 * static f helper instead.
 */
package app.ads.listener;

import android.view.View;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.activity.TTPlayableLandingPageActivity;
import com.bytedance.sdk.openadsdk.core.u_2;

import landing.PageLoadListener;
import model.AdMaterial;
import webview.BaseWebChromeClient;

public final class PlayableWebChromeClient
extends BaseWebChromeClient {
    public final TTPlayableLandingPageActivity activity;

    public PlayableWebChromeClient(TTPlayableLandingPageActivity activity, u_2 controller, PageLoadListener listener) {
        this.activity = activity;
        super(controller, listener);
    }

    @Override
    public final void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
        // Nothing is updated once the activity is finishing.
        if (this.activity.isFinishing()) {
            return;
        }
        try {
            AdMaterial material = this.activity.N.owner.C;
        } catch (Throwable throwable) {
        }
        View progressView = this.activity.t;
        if (progressView == null) {
            return;
        }
        // A 100 that arrives after the bar is already hidden falls through to setProgress, so this
        // path calls f only while the bar is still shown.
        if (progress == 100 && progressView.isShown()) {
            this.activity.t.setVisibility(View.GONE);
            TTPlayableLandingPageActivity.f(this.activity);
            return;
        }
        this.activity.t.setProgress(progress);
    }
}
