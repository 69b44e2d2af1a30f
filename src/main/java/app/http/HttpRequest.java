/*
 * Builds and sends a single HTTPS GET request. The constructor keeps the base URL and query
 * parameters, and addHeader collects request headers. execute joins the parameters into the URL
 * with buildUrl, opens the connection, applies the headers, and reads the status code and UTF-8
 * body into an HttpResponse. The stream and the connection are released before execute returns or
 * throws.
 */
package app.http;

import android.util.Log;

import androidx.activity.o_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public final class HttpRequest {
    /**
     * Maps header name to value. addHeader overwrites an earlier value for the same name, and
     * execute sends each entry once.
     */
    public final HashMap headers;
    public final String url;
    public final Map<String, String> params;

    public HttpRequest(String str, Map<String, String> map) {
        this.url = str;
        this.params = map;
        this.headers = new HashMap();
    }

    // Appends the URL-encoded parameters to the given URL as a query string.
    public final String buildUrl(String str, Map<String, String> map) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        if (!it.hasNext()) {
            return str;
        }
        Map.Entry<String, String> next = it.next();
        sb.append(next.getKey());
        sb.append("=");
        sb.append(next.getValue() != null ? URLEncoder.encode(next.getValue(), "UTF-8") : "");
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            sb.append("&");
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue() != null ? URLEncoder.encode(entry.getValue(), "UTF-8") : "");
        }
        String query = sb.toString();
        if (query.isEmpty()) {
            return str;
        }
        // How the query is joined depends on the URL. With no '?' yet, a '?' separates the URL
        // from the query. With a '?' but no trailing '&', the query is first prefixed with '&'.
        if (!str.contains("?")) {
            return android.support.v4.media.a_2.l(str, "?", query);
        }
        if (!str.endsWith("&")) {
            query = o_2.j("&", query);
        }
        return o_2.j(str, query);
    }

    public final HttpRequest addHeader(String str, String value) {
        // Returns this so calls can be chained before execute.
        this.headers.put(str, value);
        return this;
    }

    public final HttpResponse execute() throws IOException {
        String body = null;
        InputStream inputStream = null;
        HttpsURLConnection httpsURLConnection = null;
        try {
            String requestUrl = buildUrl(this.url, this.params);
            String message = "GET Request URL: ".concat(requestUrl);
            // Priority 2 is Log.VERBOSE, so the full URL, including the encoded parameters, is
            // logged only when verbose logging is enabled for that tag.
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null);
            }
            httpsURLConnection = (HttpsURLConnection) new URL(requestUrl).openConnection();
            // Both timeouts are 10000 ms, so a stalled connect or read fails with an IOException
            // after ten seconds.
            httpsURLConnection.setReadTimeout(10000);
            httpsURLConnection.setConnectTimeout(10000);
            httpsURLConnection.setRequestMethod("GET");
            Iterator it = this.headers.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                httpsURLConnection.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
            httpsURLConnection.connect();
            // The status is read before the stream. For error statuses
            // HttpURLConnection.getInputStream throws, so execute then propagates the IOException
            // instead of returning a response.
            int responseCode = httpsURLConnection.getResponseCode();
            inputStream = httpsURLConnection.getInputStream();
            if (inputStream != null) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                // Reads in 8192-char chunks until read returns -1. A null stream leaves body null.
                char[] buffer = new char[8192];
                StringBuilder sb = new StringBuilder();
                while (true) {
                    int read = bufferedReader.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    sb.append(buffer, 0, read);
                }
                body = sb.toString();
            }
            return new HttpResponse(responseCode, body);
        } finally {
            // Runs on success and on any exception, closing the stream before disconnecting.
            if (inputStream != null) {
                inputStream.close();
            }
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
        }
    }
}
