/*
 * Stand-in for the Google Drive API client (Drive, its Builder, files() and files().create(...).execute()). Nothing
 * leaves this machine: a file "created" in the Drive root is copied into the folder "drive" under the folder named by
 * the system property "cloud.folder" (default: "cloud" in the temporary folder).
 */
package drive;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;

import auth.GoogleCredential;

public final class DriveClientConfig {
    public final GoogleCredential credential;

    public DriveClientConfig(DriveClientBuilder builder) {
        this.credential = builder.credential;
    }

    public static final class DriveClientBuilder {
        public final GoogleCredential credential;
        public String appName;

        public DriveClientBuilder(HttpTransport transport, JsonFactory jsonFactory, GoogleCredential credential) {
            this.credential = credential;
        }
    }

    public final class DriveFilesClient {
        public final class Request {
            private final String name;
            private final File file;

            public Request(String name, File file) {
                this.name = name;
                this.file = file;
            }

            /** Returns the new file's id. */
            public String execute() throws IOException {
                if (credential.accountName == null) {
                    throw new IOException("No Google account selected");
                }
                File folder = new File(System.getProperty("cloud.folder", System.getProperty("java.io.tmpdir") + "/cloud"), "drive");
                folder.mkdirs();
                // Unlike Drive, which gives each file its own id, here a same name overwrites and
                // is the id.
                Files.copy(file.toPath(), new File(folder, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
                return name;
            }
        }
    }
}
