package app.sync.cloud;

import java.io.File;
import java.util.concurrent.Callable;

import drive.DriveClientConfig;

public final class DriveUploadTask implements Callable {

    public final DriveUploader owner;
    public final String name;
    public final File file;

    public DriveUploadTask(DriveUploader owner, String name, File file) {
        this.owner = owner;
        this.name = name;
        this.file = file;
    }

    @Override
    public Object call() throws Exception {
        DriveClientConfig config = owner.drive;
        DriveClientConfig.DriveFilesClient filesClient = config.new DriveFilesClient();
        // The file goes to the Drive root under its name; the result is the new file's id.
        return filesClient.new Request(name, file).execute();
    }
}
