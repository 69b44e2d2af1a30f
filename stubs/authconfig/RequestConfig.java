/* Stand-in for the Dropbox SDK's request config (DbxRequestConfig): the HTTP requestor the client sends through. */
package authconfig;

import http.HttpRequestor;

public final class RequestConfig {
    public final HttpRequestor httpRequestor = new HttpRequestor();
}
