/*
 * Tests how the messaging service handles an incoming message. A message with a title posts a
 * notification on the "fcm_default_channel" channel that opens the home record screen, and a
 * message without data posts nothing. A message flagged isScheduled is expected to reach a
 * WorkManager worker, which posts the notification later. Messages arrive by starting the service
 * with an intent, and posted notifications are read from the shadow notification manager.
 */
package com.evnozo.glab.voicerecorder.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evnozo.glab.voicerecorder.Activity.HomePageRecordActivity;
import com.evnozo.glab.voicerecorder.FreshProcess;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest extends FreshProcess {
    private final Context context = RuntimeEnvironment.getApplication();

    private List<Notification> deliver(Intent message) {
        // startCommand(0, 1) runs onStartCommand with no flags and start id 1. The returned list
        // holds every notification the shadow has recorded, not only those from this call.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static Intent message() {
        // Extras added to this intent are the fields of the message the service receives.
        return new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "sender");
    }

    @Test
    public void dataMessagePostsNotificationThatOpensHome() {
        List<Notification> posted = deliver(message().putExtra("title", "Hi").putExtra("body", "Record now"));
        assertEquals(1, posted.size());
        assertEquals("fcm_default_channel", posted.get(0).getChannelId());
        // Reads back the intent saved in the pending intent, to check which activity a tap on the
        // notification would open.
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(HomePageRecordActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void messageWithoutDataPostsNothing() {
        assertTrue(deliver(message()).isEmpty());
    }

    @Test
    public void scheduledMessageGoesToTheWorkerWhichPostsIt() throws Exception {
        // What androidx.startup's WorkManagerInitializer does at a real process start.
        WorkManager.initialize(context, new Configuration.Builder().build());
        // The service does not post a scheduled message itself, so the first read can be empty
        // until the worker runs on its own thread.
        List<Notification> posted = deliver(message().putExtra("title", "Later").putExtra("isScheduled", "true"));
        // Polls at most 100 times, 50 ms apart, which is about five seconds in all. It idles the
        // main looper each round so main-thread callbacks run, and stops once a notification
        // appears.
        for (int i = 0; i < 100 && posted.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        }
        assertEquals(1, posted.size());
        assertEquals("fcm_default_channel", posted.get(0).getChannelId());
    }
}
