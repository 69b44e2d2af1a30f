/* Stand-in for the Google API client's JSON factory, given to the Drive client (see drive.DriveClientConfig). */
package store;

public final class TokenStore {
}
