/*
 * Turns incoming push messages into system notifications. onMessageReceived logs the sender and
 * passes a non-empty data payload to handleNow, which takes its title and message entries and
 * hands them to sendNotification; a notification payload is only logged. sendNotification builds a
 * notification that opens Dashboard when tapped, creates the channel on Android O and later, and
 * posts it under an id taken from the current time.
 */
package com.velvozo.distributor.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.velvozo.distributor.R;
import com.velvozo.distributor.activity.Dashboard;

import java.util.Date;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";
    /**
     * The builder and the channel both use this id; on Android O and later a notification shows in
     * the channel this id names.
     */
    private static String CHANNEL_ID = "com.velvozo.distributor";              // The id of the channel.
    private static String CHANNEL_NAME = "orizDistributor";              // The user-visible name of the channel.
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            handleNow(remoteMessage.getData());

        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    /**
     * Map.get gives null for a missing title or message key, and that null is passed on unchanged
     * to the builder.
     */
    private void handleNow(Map<String, String> data) {
        String title = data.get("title");
        String message = data.get("message");
        sendNotification(title, message);
    }

    private void sendNotification(String title, String message) {
        // Milliseconds since the epoch; the int casts keep only the low 32 bits, so 4294967297
        // becomes 1, and two messages in the same millisecond get the same id, the later replacing
        // the earlier.
        long notificationID = new Date().getTime();

        Intent intent = new Intent(this, Dashboard.class);
        // If Dashboard is already in the task, the activities above it are closed rather than a
        // new one being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The notification id is also the request code, so each notification gets its own one-shot
        // PendingIntent and tapping one does not cancel the others.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) notificationID /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        // The builder's sound applies before Android O; from O on, the sound set on the channel
        // below is used instead.
        Uri soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.notification);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.mipmap.ic_oriz_black)
                        .setContentTitle(title)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setContentText(message)
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_oriz_black))
                        .setAutoCancel(true)
                        .setSound(soundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not change its existing sound or
            // importance, so edits here only reach a channel created afresh.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH);

            channel.setSound(soundUri,
                    new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .build());
            notificationManager.createNotificationChannel(channel);
        }

        if (notificationManager != null) {
            notificationManager.notify((int) notificationID, notificationBuilder.build());
        }
    }
}
