package dropbox;

import authconfig.RequestConfig;
import client.DropboxClientConfig;

/**
 * Makes the Dropbox client for an access token; AutoSyncActivity and CloudSyncManager read it
 * back from client right after setting the token.
 */
public final class DropboxSession {
    public static DropboxClientConfig client;

    private DropboxSession() {
    }

    public static void setAccessToken(String token) {
        // Each call replaces the shared client; code holding the old one keeps using it.
        client = new DropboxClientConfig(new RequestConfig(), token);
    }
}
