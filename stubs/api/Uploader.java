/* Stand-in for the Dropbox SDK's upload call (DbxUploader): finish() gives the route's result. */
package api;

public abstract class Uploader<R, E, X extends DropboxException> {
    public abstract R finish() throws X, DropboxException;

    public void close() {
    }
}
