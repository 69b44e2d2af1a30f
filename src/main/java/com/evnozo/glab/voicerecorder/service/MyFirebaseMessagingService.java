/*
 * Handles incoming Firebase Cloud Messaging messages that carry a data payload. A message flagged
 * as scheduled is queued as a one-time WorkManager job for ScheduledWorker, while any other data
 * message immediately posts a local notification that opens HomePageRecordActivity. Messages with
 * an empty data map are only logged.
 */
package com.evnozo.glab.voicerecorder.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.evnozo.glab.voicerecorder.Activity.HomePageRecordActivity;
import com.evnozo.glab.voicerecorder.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.bundle.getString("from"));

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());

            // With a default of null, a missing key yields null; title and body are used only in
            // the scheduled branch, since the immediate notification takes its text from string
            // resources.
            String title = remoteMessage.getData().getOrDefault("title", null);
            String body = remoteMessage.getData().getOrDefault("body", null);
            String isScheduled = remoteMessage.getData().getOrDefault("isScheduled", null);

            // A scheduled reminder is handed to ScheduledWorker, which posts it when it runs.
            if ("true".equals(isScheduled)) {
                Data input = new Data.Builder()
                        .putString("notification_title", title)
                        .putString("notification_message", body)
                        .build();
                WorkManager.getInstance(this).enqueue(new OneTimeWorkRequest.Builder(ScheduledWorker.class)
                        .setInputData(input)
                        .build());
                // Returning here means a scheduled message posts nothing immediately.
                return;
            }

            Intent intent = new Intent(this, HomePageRecordActivity.class);
            // If HomePageRecordActivity is already in the task, activities above it are closed
            // rather than stacking another copy on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with an unchanged intent means every notification shares the same
            // PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "fcm_default_channel");
            notificationBuilder.setSmallIcon(R.drawable.ic_notification_recorder);
            notificationBuilder.setColor(getResources().getColor(R.color.red_500));
            notificationBuilder.setContentTitle(getString(R.string.notification_title));
            notificationBuilder.setContentText(getString(R.string.notification_content));
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSound(defaultSoundUri);
            notificationBuilder.setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // This id must match the one passed to the builder above; re-creating an existing
            // channel on each message changes nothing.
            String channelId = "fcm_default_channel";
            String channelName = "default_name";
            NotificationChannel channel = new NotificationChannel(channelId, channelName,NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);


            // The fixed id 0 replaces any earlier notification from here instead of adding
            // another.
            notificationManager.notify(0, notificationBuilder.build());
        }

    }

}
