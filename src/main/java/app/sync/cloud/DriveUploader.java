/*
 * Google Drive version of FileUploader. Each upload runs a DriveUploadTask on a single-thread
 * executor, so uploads through one instance run one after another, and the Task completes with the
 * new file's id.
 */
package app.sync.cloud;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import drive.DriveClientConfig;

public final class DriveUploader implements FileUploader {

    public final DriveClientConfig drive;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public DriveUploader(DriveClientConfig drive) {
        this.drive = drive;
    }

    @Override
    public Task<String> upload(File file) {
        return Tasks.call(executor, new DriveUploadTask(this, file.getName(), file));
    }
}
