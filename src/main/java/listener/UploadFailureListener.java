package listener;

import com.google.android.gms.tasks.OnFailureListener;

import app.sync.cloud.CloudSyncManager;
import logging.AppLog;

/**
 * A failed upload is only logged: the record keeps sync = 0 and the next sync tries it again.
 */
public final class UploadFailureListener implements OnFailureListener {
    public final CloudSyncManager manager;

    public UploadFailureListener(CloudSyncManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(Exception e) {
        // Neither the record nor the manager is touched, so the record's sync value stays as it
        // was.
        AppLog.warn(e, "Upload failed");
    }
}
