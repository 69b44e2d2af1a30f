/* Stand-in for the Dropbox SDK's upload call (DbxUploader): finish() gives the route's result. */
package api;

import com.dropbox.core.DbxException;

public abstract class Uploader<R, E, X extends DbxException> {
    public abstract R finish() throws X, DbxException;

    public void close() {
    }
}
