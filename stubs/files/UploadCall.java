/* Stand-in for the Dropbox SDK's files/upload call (UploadUploader): the metadata of the file the upload wrote. */
package files;

import api.Uploader;
import http.HttpRequestor;

public final class UploadCall extends Uploader<FileMetadata, UploadError, UploadErrorException> {
    private final HttpRequestor.Upload upload;

    public UploadCall(HttpRequestor.Upload upload, String userId) {
        this.upload = upload;
    }

    @Override
    public FileMetadata finish() {
        // Id derived from name, unlike Dropbox.
        return new FileMetadata(upload.file.getName(), "id:" + upload.file.getName());
    }
}
