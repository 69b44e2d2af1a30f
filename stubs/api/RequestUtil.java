/* Stand-in for the Dropbox SDK's request helpers (DbxRequestUtil). */
package api;

import java.util.List;

import authconfig.RequestConfig;
import http.HttpRequestor;

public final class RequestUtil {
    private RequestUtil() {
    }

    public static String buildUrl(String host, String path) {
        return "https://" + host + "/" + path;
    }

    /** The stand-in's config sets no locale, so no header is added. */
    public static void addLocaleHeader(List<HttpRequestor.Header> headers, RequestConfig config) {
    }

    public static void addUserAgentHeader(List<HttpRequestor.Header> headers, RequestConfig config, String sdk) {
        headers.add(new HttpRequestor.Header("User-Agent", sdk));
    }
}
