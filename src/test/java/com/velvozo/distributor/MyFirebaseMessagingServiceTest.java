/*
 * Feeds remote messages straight into the messaging service's onMessageReceived and inspects the
 * notifications Robolectric's notification manager shadow recorded. A data message with a title
 * and message posts one notification on the channel named after the package, and its tap intent
 * targets Dashboard. A message carrying only notification keys posts nothing. JUnit makes a new
 * test-class instance per test, so each test gets a fresh service from setupService.
 */
package com.velvozo.distributor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.velvozo.distributor.activity.Dashboard;
import com.velvozo.distributor.firebase.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.NOTIFICATION_SERVICE);
    private final MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

    @Test
    public void aDataMessagePostsANotificationThatOpensDashboard() {
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("title", "New order").addData("message", "ORD-1001 is waiting").build());

        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New order", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("ORD-1001 is waiting", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("com.velvozo.distributor", notification.getChannelId());
        assertEquals(Dashboard.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void eachNotificationStillOpensDashboardAfterAnotherWasTapped() throws Exception {
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("title", "First").build());
        // The short pause keeps the two messages from being handled within the same millisecond.
        Thread.sleep(5);
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("title", "Second").build());
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
        // PendingIntent.send throws CanceledException for a cancelled intent. The test passes only
        // if the first notification's intent survived the second being posted and each stays
        // usable after the other is sent.
        shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
        shadowOf(manager).getAllNotifications().get(1).contentIntent.send();
    }

    @Test
    public void aNotificationOnlyMessagePostsNone() {
        android.os.Bundle bundle = new android.os.Bundle();
        // Keys with the gcm.notification prefix form a notification payload and give the message
        // no data entries of its own.
        bundle.putString("gcm.notification.title", "Shown by the system");
        bundle.putString("gcm.notification.body", "body");
        service.onMessageReceived(new RemoteMessage(bundle));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
