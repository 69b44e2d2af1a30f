/* Stand-in for the Dropbox SDK's files/list_folder error exception. */
package files;

import api.ApiException;

public final class ListFolderException extends ApiException {
    public ListFolderException(String requestId, String userMessage, ListFolderError error) {
        super(requestId, userMessage);
    }
}
