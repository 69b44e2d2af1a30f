package qh;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Background service the splash screen starts on every launch; it holds no work of its own yet.
 */
public class AppBackgroundService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
