/*
 * Robolectric tests for the app's notifications: the screen-on auto azkar, messages handled by
 * FCMService, and the morning and evening receivers. Messages are built as raw MESSAGING_EVENT
 * intents that carry a notification body plus type and content extras, and they are handed to a
 * service built by Robolectric. The test then follows the posted notification's content intent
 * into NotificationDetailsActivity, which shows either the text or the image. Notifications are
 * read back through the shadow notification manager, and id 11 is shared by the auto, morning and
 * evening azkar.
 */
package com.quavinia;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavinia.fcm.FCMService;
import com.quavinia.recievers.EveningAzkarReceiver;
import com.quavinia.recievers.MorningAzkarReceiver;
import com.quavinia.utilies.MySharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends AppTestCase {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf(notificationManager());
    }

    /**
     * Simulates a push message. The gcm.notification.body extra becomes the notification text,
     * while type and content travel on to the details screen. The helper returns the first posted
     * notification, so it expects none to have been posted before.
     */
    private static Notification receiveMessage(String type, String content) {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT");
        message.putExtra("gcm.notification.body", "رسالة جديدة");
        message.putExtra("type", type);
        message.putExtra("content", content);
        Robolectric.buildService(FCMService.class, message).create().startCommand(0, 1);
        return notifications().getAllNotifications().get(0);
    }

    /**
     * Reads the intent saved in the notification's PendingIntent and launches the activity with
     * it, so the screen gets exactly the extras the notification would open it with.
     */
    private static NotificationDetailsActivity open(Notification notification) {
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NotificationDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void screenOnPostsAnAutoAzkarWhileItIsOn() {
        startApp();
        // startApp records a LockService start; the test builds and starts that service itself so
        // that screen-on broadcasts reach it.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(LockService.class, service).create().startCommand(0, 1);

        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // The broadcast is delivered on the main looper, so the test idles before reading
        // notification 11.
        idle();
        Notification azkar = notifications().getNotification(11);
        // The ticker text is drawn from the auto_azkar array, so the test checks only that it
        // belongs to the array, not which entry it is.
        assertTrue(Arrays.asList(app().getResources().getStringArray(R.array.auto_azkar))
                .contains(azkar.tickerText.toString()));

        // After the manager is cleared and auto_azkar is turned off, a new screen-on must post
        // nothing. This shows the setting is read on each broadcast, not once when the service
        // starts.
        notificationManager().cancelAll();
        new MySharedPreferences(app()).addData("auto_azkar", false);
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        assertEquals(0, notifications().size());
    }

    @Test
    public void aTextMessageOpensItsText() {
        // The type is padded with spaces and starts with a capital letter; the test expects it
        // still to be taken as a text message.
        Notification notification = receiveMessage(" Text ", "نص الرسالة");
        assertEquals("رسالة جديدة", notification.extras.getString(Notification.EXTRA_TEXT));

        NotificationDetailsActivity details = open(notification);
        assertEquals("نص الرسالة", ((TextView) details.findViewById(R.id.tv_notification)).getText().toString());
        assertEquals(View.GONE, details.findViewById(R.id.iv_notification).getVisibility());
    }

    @Test
    public void anImageMessageLoadsItsImage() throws Exception {
        // The image is a file URI to a drawable in the sources, so loading needs no network.
        String image = new File("src/main/res/drawable/logo.png").getAbsoluteFile().toURI().toString();
        final NotificationDetailsActivity details = open(receiveMessage("image", image));
        assertEquals(View.GONE, details.findViewById(R.id.tv_notification).getVisibility());
        final ImageView imageView = (ImageView) details.findViewById(R.id.iv_notification);
        // The image loads asynchronously with the placeholder shown first, so the wait ends only
        // once a drawable not made from the placeholder is set.
        idleUntil(() -> imageView.getDrawable() != null && shadowOf(imageView.getDrawable()).getCreatedFromResId() != R.drawable.placeholder);
        assertTrue(imageView.getDrawable() != null);
        assertTrue(shadowOf(imageView.getDrawable()).getCreatedFromResId() != R.drawable.placeholder);
    }

    @Test
    public void aMessageWithoutTypeShowsNeitherTextNorImage() {
        // With no type or content extras, the screen leaves the text empty and sets no image.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT");
        message.putExtra("gcm.notification.body", "رسالة جديدة");
        Robolectric.buildService(FCMService.class, message).create().startCommand(0, 1);

        NotificationDetailsActivity details = open(notifications().getAllNotifications().get(0));
        assertEquals("", ((TextView) details.findViewById(R.id.tv_notification)).getText().toString());
        assertNull(((ImageView) details.findViewById(R.id.iv_notification)).getDrawable());
    }

    @Test
    public void theActivityAlsoReadsThePlainExtras() {
        // Extras put straight on the intent, without a push, are read the same way; here the type
        // is lowercase with a trailing space.
        Intent intent = new Intent(app(), NotificationDetailsActivity.class);
        intent.putExtra("type", "text ");
        intent.putExtra("content", "نص");
        NotificationDetailsActivity details = Robolectric.buildActivity(NotificationDetailsActivity.class, intent)
                .setup().get();
        assertEquals("نص", ((TextView) details.findViewById(R.id.tv_notification)).getText().toString());
    }

    @Test
    public void morningAndEveningReceiversPostTheirAzkar() {
        // The receivers are called directly, with no alarm. Both post under id 11, so the evening
        // title replaces the morning one.
        new MorningAzkarReceiver().onReceive(app(), new Intent(app(), MorningAzkarReceiver.class));
        assertEquals("Morning Azkar", notifications().getNotification(11).extras.getString(Notification.EXTRA_TITLE));
        new EveningAzkarReceiver().onReceive(app(), new Intent(app(), EveningAzkarReceiver.class));
        assertEquals("Evening Azkar", notifications().getNotification(11).extras.getString(Notification.EXTRA_TITLE));
    }
}
