/* Stand-in for the Dropbox SDK's files/list_folder/continue error exception. */
package files;

import api.ApiException;

public final class ListFolderContinueException extends ApiException {
    public ListFolderContinueException(String requestId, String userMessage, ListFolderContinueError error) {
        super(requestId, userMessage);
    }
}
