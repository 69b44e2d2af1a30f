/* Stand-in for the Dropbox SDK's users routes (DbxUserUsersRequests). */
package users;

import client.RawClient;

public final class UsersApi {
    public final RawClient rawClient;

    public UsersApi(RawClient rawClient) {
        this.rawClient = rawClient;
    }
}
