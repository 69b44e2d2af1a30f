/*
 * Dropbox version of FileUploader. File uploads and the account-name lookup run as Callables on
 * one single-thread executor, so they run in the order submitted and never overlap. The tasks read
 * client and executor from this object.
 */
package app.sync.cloud;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import client.DropboxClientConfig;

public final class DropboxUploader implements FileUploader {

    public final DropboxClientConfig client;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public DropboxUploader(DropboxClientConfig client) {
        super();
        this.client = client;
    }

    @Override
    public Task<String> upload(final File file) {
        return Tasks.call(executor, new FileUploadTask(this, file));
    }

    public Task<String> fetchAccount() {
        return Tasks.call(executor, new AccountFetchTask(this));
    }
}
