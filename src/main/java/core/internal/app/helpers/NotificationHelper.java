/*
 * Builds the ongoing, low-importance notification for AudioRecorderService, using the service as
 * its Context. On Android O and later it first registers the notification channel that the builder
 * targets.
 */
package core.internal.app.helpers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.evnozo.glab.voicerecorder.AudioRecorderService;
import com.evnozo.glab.voicerecorder.R;

/**
 * Builds AudioRecorderService's "recording in progress" notification on its own channel.
 */
public class NotificationHelper extends ContextWrapper {
    public static final String CHANNEL_ID = "recording";
    /**
     * Fetched on the first call on Android O or later and reused after that; stays null on older
     * versions.
     */
    public NotificationManager manager;

    public NotificationHelper(AudioRecorderService service) {
        super(service);
    }

    public NotificationCompat.Builder getNotification(String title, String body) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (manager == null) {
                manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // Runs on every call, with the channel named after the given title; the platform
            // accepts an id that already exists, so repeating it does not fail.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_recorder)
                .setContentTitle(title)
                .setContentText(body)
                .setOngoing(true);
    }
}
