/*
 * Posts a high-priority notification each time WorkManager runs this worker, and tapping the
 * notification opens the recording home screen. doWork first builds the tap intent and the
 * notification, then registers the channel, then posts and reports success. The title and text
 * come from string resources.
 */
package com.evnozo.glab.voicerecorder.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.evnozo.glab.voicerecorder.Activity.HomePageRecordActivity;
import com.evnozo.glab.voicerecorder.R;

import java.util.Random;

public class ScheduledWorker extends Worker {

    public ScheduledWorker(Context context, WorkerParameters parameters) {
        super(context, parameters);
    }

    @Override
    public final ListenableWorker.Result doWork() {
        Log.d("ScheduledWorker", "Work START");

        // Getting data for notification
        String notiTitle = getInputData().getString("notification_title");
        String notiMsg = getInputData().getString("notification_message");


        Context context = getApplicationContext();
        Intent intent = new Intent(context, HomePageRecordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The PendingIntent is immutable and always uses request code 0 with the same intent, so
        // every run gets an equivalent PendingIntent. CLEAR_TOP means that if the home activity is
        // already in the task, the activities above it are closed and it is brought forward.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The channel id given here must match the channel created below, or the notification is
        // not shown on Android 8 and later.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "fcm_default_channel")
                .setColor(ContextCompat.getColor(context, android.R.color.holo_red_dark))
                .setSmallIcon(R.drawable.ic_notification_recorder)
                .setColor(context.getResources().getColor(R.color.red_500))
                .setContentTitle(context.getString(R.string.notification_title))
                .setContentText(context.getString(R.string.notification_content))
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);


        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Creating a channel with an id that already exists does not make a duplicate, so calling
        // this on every run is harmless. The channel must exist before notify is called.
        NotificationChannel channel = new NotificationChannel("fcm_default_channel",
                "Default Channel",
                NotificationManager.IMPORTANCE_HIGH);
        notificationManager.createNotificationChannel(channel);

        // A random id makes each run post a separate notification instead of replacing the last
        // one. Reusing an id that is still showing would replace that notification.
        notificationManager.notify( new Random().nextInt() , notificationBuilder.build());



        Log.d("ScheduledWorker", "Work DONE");
        // Success tells WorkManager this run is finished and should not be retried.
        return new ListenableWorker.Result.Success();
    }
}
