/*
 * Stand-in for the Dropbox SDK's HTTP requestor. Nothing leaves this machine: an upload writes its body to the path
 * named in its "Dropbox-API-Arg" header, inside the local Dropbox folder (client.RawClient.folder()).
 */
package http;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import client.RawClient;

public class HttpRequestor {

    public static final class Header {
        public final String key;
        public final String value;

        public Header(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Ignores url and connects nowhere; the SDK's requestor posts to it.
     */
    public Upload startPost(String url, List<Header> headers) throws IOException {
        return new Upload(headers);
    }

    public static final class Upload {
        public final List<Header> headers;
        public File file;

        Upload(List<Header> headers) {
            this.headers = headers;
        }

        public void openBody() {
        }

        /**
         * The body goes to a local file at the header's path, not over the network.
         */
        public void upload(InputStream body) throws IOException {
            for (Header header : headers) {
                if (header.key.equals("Dropbox-API-Arg")) {
                    try {
                        file = new File(RawClient.folder(), new JSONObject(header.value).getString("path"));
                    } catch (JSONException e) {
                        throw new IOException(e);
                    }
                }
            }
            file.getParentFile().mkdirs();
            Files.copy(body, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
