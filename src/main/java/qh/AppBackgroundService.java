package qh;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.sync.cloud.CloudSyncManager;

/**
 * Started by the splash screen: uploads the recordings not synced yet, as the auto-sync and
 * Wi-Fi-only settings allow (CloudSyncManager).
 */
public class AppBackgroundService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Constructing the manager is all this does; START_NOT_STICKY keeps the system from
        // restarting the service once it is killed.
        new CloudSyncManager(getApplicationContext());
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
