/* Stand-in for the Dropbox SDK's IO helpers (IOUtil): the write failure that wraps the stream's own IOException. */
package io;

import java.io.IOException;

public final class IoUtil {
    private IoUtil() {
    }

    public static final class WriteException extends IOException {
        public WriteException(IOException cause) {
            super(cause);
        }

        public IOException underlying() {
            return (IOException) getCause();
        }
    }
}
