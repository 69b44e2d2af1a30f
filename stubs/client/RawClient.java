/*
 * Stand-in for the Dropbox SDK's raw client (DbxRawClientV2). Nothing leaves this machine: the Dropbox folder is the
 * folder "dropbox" under the one named by the system property "cloud.folder" (default: "cloud" in the temporary
 * folder); the account is the local one (system property "cloud.account", default user@localhost).
 */
package client;

import com.fasterxml.jackson.core.JsonFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import api.WrappedException;
import authconfig.RequestConfig;
import files.FileMetadata;
import files.ListFolderResult;
import files.Metadata;
import http.HttpRequestor;
import users.CurrentAccountResult;

public final class RawClient {
    public static final JsonFactory jsonFactory = new JsonFactory();
    public final Host host = new Host();
    public final RequestConfig config;
    public final String accessToken;
    public String userId;

    public RawClient(RequestConfig config, String accessToken) {
        this.config = config;
        this.accessToken = accessToken;
    }

    public static final class Host {
        public final String api = "api";
        public final String content = "content";
    }

    public static File folder() {
        return new File(System.getProperty("cloud.folder", System.getProperty("java.io.tmpdir") + "/cloud"), "dropbox");
    }

    /** Answers users/get_current_account with the local account and files/list_folder with the folder's files. */
    public Object rpcCall(String host, String path, Object arg, Object argSerializer, Object resultSerializer,
                          Object errorSerializer) throws WrappedException {
        checkAccessToken();
        if (path.equals("2/users/get_current_account")) {
            return new CurrentAccountResult(System.getProperty("cloud.account", "user@localhost"));
        }
        List<Metadata> entries = new ArrayList<>();
        File[] files = folder().listFiles();
        // Every other path gets the folder listing, with no cursor and no more pages. The SDK
        // sends each route over HTTP.
        for (int i = 0; files != null && i < files.length; i++) {
            entries.add(new FileMetadata(files[i].getName(), "id:" + files[i].getName()));
        }
        return new ListFolderResult(entries, null, false);
    }

    public void checkAccessToken() {
        if (accessToken == null) {
            throw new IllegalStateException("No Dropbox access token");
        }
    }

    public void addAuthHeaders(List<HttpRequestor.Header> headers) {
        headers.add(new HttpRequestor.Header("Authorization", "Bearer " + accessToken));
    }
}
