/*
 * Starts uploading a file and returns a Task that yields a string result.
 */
package app.sync.cloud;

import com.google.android.gms.tasks.Task;

import java.io.File;

public interface FileUploader {
    Task<String> upload(File file);
}
