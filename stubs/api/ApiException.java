/* Stand-in for the Dropbox SDK's error-response exception (DbxApiException). */
package api;

import com.dropbox.core.DbxException;

public class ApiException extends DbxException {
    public ApiException(String requestId, String message) {
        super(requestId, message);
    }
}
