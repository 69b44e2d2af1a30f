/*
 * Uploads one local file to the Dropbox root under its own name, overwriting any file with that
 * name, and returns the new file's id. It builds the upload request by hand from the raw client:
 * the URL on the content host, then auth, locale, content-type and user-agent headers, and the
 * commit arguments as JSON in a header. It then streams the file as the request body and reads the
 * file metadata from the response. DropboxUploader.upload runs it on the uploader's executor.
 */
package app.sync.cloud;

import com.dropbox.core.NetworkIOException;
import com.dropbox.core.util.IOUtil;
import com.dropbox.core.util.LangUtil;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

import api.RequestUtil;
import api.Uploader;
import client.RawClient;
import files.CommitInfo;
import files.FileMetadata;
import files.FilesApi;
import files.UploadCall;
import files.UploadError;
import files.UploadErrorException;
import files.WriteMode;
import http.HttpRequestor;
import logging.AppLog;

public final class FileUploadTask implements Callable {

    public final DropboxUploader owner;
    public final File file;

    public FileUploadTask(DropboxUploader owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public Object call() throws Exception {
        FileInputStream stream = new FileInputStream(file);
        AppLog.log("DEBUG: Upload File");
        // Queued on the same single-thread executor this task is running on, so the folder listing
        // starts only after this upload returns. Its Task is never awaited.
        Tasks.call(owner.executor, new FolderListTask(owner));
        FilesApi filesApi = owner.client.filesApi;
        // A file named note1.m4a gives the path /note1.m4a.
        String path = "/" + file.getName();
        if (path == null) {
            throw new IllegalArgumentException("Required value for 'path' is null");
        }
        // The pattern accepts paths starting with a slash, namespace forms such as ns:123 or
        // ns:123/x, and id: forms. A path built above always matches the first branch.
        if (!Pattern.matches("(/(.|[\\r\\n])*)|(ns:[0-9]+(/.*)?)|(id:.*)", path)) {
            throw new IllegalArgumentException("String 'path' does not match pattern");
        }
        // OVERWRITE replaces an existing file at the same path instead of failing the upload.
        CommitInfo commitInfo = new CommitInfo(path, WriteMode.OVERWRITE, false, null, false, null, false);
        RawClient rawClient = filesApi.rawClient;
        String contentHost = rawClient.host.content;
        CommitInfo.Serializer serializer = CommitInfo.Serializer.INSTANCE;
        String url = RequestUtil.buildUrl(contentHost, "2/files/upload");
        ArrayList<HttpRequestor.Header> headers = new ArrayList<>();
        rawClient.checkAccessToken();
        rawClient.addAuthHeaders(headers);
        RequestUtil.addLocaleHeader(headers, rawClient.config);
        headers.add(new HttpRequestor.Header("Content-Type", "application/octet-stream"));
        RequestUtil.addUserAgentHeader(headers, rawClient.config, "OfficialDropboxJavaSDKv2");

        // Аргументы запроса передаются JSON-строкой в заголовке
        StringWriter writer = new StringWriter();
        try {
            JsonFactory factory = RawClient.jsonFactory;
            JsonGenerator generator = factory.createGenerator(writer);
            serializer.serialize(commitInfo, generator);
            generator.flush();
        } catch (IOException e) {
            // Writing JSON to a StringWriter does no real I/O, so an IOException here is reported
            // as an assertion error.
            throw LangUtil.mkAssert("Impossible", e);
        }
        String argJson = writer.toString();
        headers.add(new HttpRequestor.Header("Dropbox-API-Arg", argJson));

        HttpRequestor.Upload upload;
        try {
            // Sends a POST to the content host; any IOException is wrapped as NetworkIOException.
            upload = rawClient.config.httpRequestor.startPost(url, headers);
        } catch (IOException e) {
            throw new NetworkIOException(e);
        }
        String userId = filesApi.rawClient.userId;
        Uploader<FileMetadata, UploadError, UploadErrorException> uploader = new UploadCall(upload, userId);
        Object result;
        try {
            try {
                // A WriteException is unwrapped and its cause rethrown; any other IOException
                // becomes a NetworkIOException.
                upload.openBody();
                upload.upload(stream);
            } catch (IOUtil.WriteException e) {
                throw e.getCause();
            } catch (IOException e) {
                throw new NetworkIOException(e);
            }
            // finish reads the server response and yields the stored file's metadata.
            result = uploader.finish();
        } finally {
            // Runs whether the upload succeeded or threw, so the connection and the file stream
            // are closed on both paths.
            uploader.close();
            stream.close();
        }
        return ((FileMetadata) result).id;
    }
}
