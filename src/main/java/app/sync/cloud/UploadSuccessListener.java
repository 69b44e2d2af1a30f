/*
 * Runs after an upload succeeds and decides whether the uploaded record is marked as synced. After
 * a Drive upload it first tries to switch to Dropbox. Otherwise, and after any other uploader,
 * markUploaded flags records.get(0), the single record that uploadNext fetched, and starts the
 * next upload.
 */
package app.sync.cloud;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;

import data.RecordInfo;
import logging.AppLog;

public final class UploadSuccessListener implements OnSuccessListener<String> {

    public final CloudSyncManager manager;
    public final List records;

    public UploadSuccessListener(CloudSyncManager manager, List records) {
        this.manager = manager;
        this.records = records;
    }

    @Override
    public void onSuccess(String fileId) {
        AppLog.log(fileId);
        if (manager.uploader instanceof DriveUploader) {
            // При входе в Dropbox запись не помечается, загрузка идёт дальше через Dropbox
            if (!manager.tryDropboxLogin()) {
                manager.markUploaded((RecordInfo) records.get(0));
            }
        } else {
            manager.markUploaded((RecordInfo) records.get(0));
        }
    }
}
