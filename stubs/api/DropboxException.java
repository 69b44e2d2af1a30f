/* Stand-in for the Dropbox SDK's base exception (DbxException). */
package api;

public class DropboxException extends Exception {
    public DropboxException(String message, Throwable cause) {
        super(message, cause);
    }
}
