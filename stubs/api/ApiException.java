/* Stand-in for the Dropbox SDK's error-response exception (DbxApiException). */
package api;

public class ApiException extends DropboxException {
    public final String requestId;

    public ApiException(String requestId, String message) {
        super(message, null);
        this.requestId = requestId;
    }
}
