/* Stand-in for the Dropbox SDK's files/upload error exception. */
package files;

import api.ApiException;

public final class UploadErrorException extends ApiException {
    public UploadErrorException(String requestId, String message) {
        super(requestId, message);
    }
}
