/* Stand-in for the Dropbox SDK's client (DbxClientV2): its users and files routes (see RawClient). */
package client;

import authconfig.RequestConfig;
import files.FilesApi;
import users.UsersApi;

public final class DropboxClientConfig {
    public final UsersApi usersApi;
    public final FilesApi filesApi;

    public DropboxClientConfig(RequestConfig config, String accessToken) {
        RawClient rawClient = new RawClient(config, accessToken);
        usersApi = new UsersApi(rawClient);
        filesApi = new FilesApi(rawClient);
    }
}
