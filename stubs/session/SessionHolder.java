/* Stand-in for the Dropbox Android SDK's API holder (DropboxAPI<Session>): holds the auth session. */
package session;

public final class SessionHolder<T> {
    public final T value;

    public SessionHolder(T value) {
        this.value = value;
    }
}
