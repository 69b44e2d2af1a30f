/* Stand-in for the Dropbox SDK's network I/O exception (NetworkIOException). */
package api;

import java.io.IOException;

public final class IoWrapperException extends DropboxException {
    public IoWrapperException(IOException cause) {
        super(cause.getMessage(), cause);
    }
}
