/*
 * Holds a WebView weakly, so it does not keep the WebView from garbage collection.
 */
package app.webview;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public final class WebViewRef extends WeakReference<WebView> {
    public WebViewRef(WebView webView) {
        super(webView);
    }
}
