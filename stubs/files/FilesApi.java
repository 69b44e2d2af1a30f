/* Stand-in for the Dropbox SDK's files routes (DbxUserFilesRequests). */
package files;

import client.RawClient;

public final class FilesApi {
    public final RawClient rawClient;

    public FilesApi(RawClient rawClient) {
        this.rawClient = rawClient;
    }
}
