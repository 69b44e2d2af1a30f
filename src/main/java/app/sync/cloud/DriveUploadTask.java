package app.sync.cloud;

import java.io.File;
import java.util.concurrent.Callable;

import drive.DriveClientConfig;

public final class DriveUploadTask implements Callable {

    public final DriveUploader owner;

    /**
     * The name and file arguments are not stored.
     */
    public DriveUploadTask(DriveUploader owner, String name, File file) {
        this.owner = owner;
    }

    @Override
    public Object call() throws Exception {
        DriveUploader owner = this.owner;
        DriveClientConfig config = owner.drive;
        DriveClientConfig.DriveFilesClient filesClient = config.new DriveFilesClient();
        filesClient.new Request().execute();
        // Результат запроса не используется: вызов всегда завершается NullPointerException
        throw null;
    }
}
