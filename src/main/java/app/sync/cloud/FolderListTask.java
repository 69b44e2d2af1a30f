/*
 * Lists the entries of the Dropbox root folder for the uploader's client, prints each entry's name
 * to standard output, and returns null. It follows the cursor from page to page until the listing
 * is complete. An error on the first page becomes a ListFolderException, and an error on any later
 * page becomes a ListFolderContinueException.
 */
package app.sync.cloud;

import com.dropbox.core.DbxException;

import java.util.concurrent.Callable;

import api.WrappedException;
import client.RawClient;
import files.FilesApi;
import files.ListFolderArg;
import files.ListFolderContinueArg;
import files.ListFolderContinueError;
import files.ListFolderContinueException;
import files.ListFolderError;
import files.ListFolderException;
import files.ListFolderResult;
import files.Metadata;

public final class FolderListTask implements Callable {

    public final DropboxUploader uploader;

    public FolderListTask(DropboxUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public Object call() throws DbxException {
        FilesApi filesApi = uploader.client.filesApi;
        // The empty path names the root folder.
        ListFolderArg arg = new ListFolderArg("", false, false, false, false, true, null, null, null, true);
        ListFolderResult result;
        try {
            RawClient rawClient = filesApi.rawClient;
            result = (ListFolderResult) rawClient.rpcCall(rawClient.host.api, "2/files/list_folder", arg,
                    ListFolderArg.Serializer.INSTANCE, ListFolderResult.Serializer.INSTANCE,
                    ListFolderError.Serializer.INSTANCE);
        } catch (WrappedException e) {
            throw new ListFolderException(e.requestId, e.userMessage, (ListFolderError) e.errorValue);
        }

        // Each page is printed, then hasMore decides whether to fetch the next page using the
        // current cursor. A listing of three pages takes one list_folder call and two continue
        // calls.
        while (true) {
            for (Metadata entry : result.entries) {
                System.out.println("DEBUG: " + entry.getName());
            }

            if (!result.hasMore) {
                // The loop exits only here, once the server reports no more entries.
                return null;
            }

            FilesApi continueApi = uploader.client.filesApi;
            ListFolderContinueArg continueArg = new ListFolderContinueArg(result.cursor);
            try {
                RawClient rawClient = continueApi.rawClient;
                result = (ListFolderResult) rawClient.rpcCall(rawClient.host.api, "2/files/list_folder/continue",
                        continueArg, ListFolderContinueArg.Serializer.INSTANCE, ListFolderResult.Serializer.INSTANCE,
                        ListFolderContinueError.Serializer.INSTANCE);
            } catch (WrappedException e) {
                // The error value is cast to the continue error type, which matches the error
                // serializer passed to this call.
                throw new ListFolderContinueException(e.requestId, e.userMessage,
                        (ListFolderContinueError) e.errorValue);
            }
        }
    }
}
