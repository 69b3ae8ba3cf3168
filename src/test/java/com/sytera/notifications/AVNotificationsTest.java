/*
 * Tests AVNotifications against Robolectric's alarm and notification managers. It covers an
 * immediate notification, one scheduled by a delay in seconds, a repeating one, clearing them all
 * from a fresh instance, and push registration. Scheduled alarms are fired by hand, and the main
 * looper is idled so the broadcast is delivered before the shown notification is read.
 */
package com.sytera.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.sytera.R;
import com.sytera.activities.AVUnityActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AVNotificationsTest {
    private AVUnityActivity activity;
    private AVNotifications notifications;
    private ShadowAlarmManager alarms;
    private NotificationManager shown;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(AVUnityActivity.class).setup().get();
        notifications = new AVNotifications(activity);
        alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        shown = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void showNotificationPostsItWithTheAppIconOpeningTheGame() {
        notifications.showNotification("Title", "Message");

        Notification n = shadowOf(shown).getAllNotifications().get(0);
        // The small icon is the app icon, and the message is set as big text so that the expanded
        // view shows all of it.
        assertEquals(R.drawable.app_icon, n.getSmallIcon().getResId());
        assertEquals("Title", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Message", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // Tapping the notification is expected to open AVUnityActivity.
        assertEquals(AVUnityActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void scheduledNotificationFiresAfterItsDelayAndShows() {
        // The trigger time depends on the clock at scheduling, so it is bounded by the time just
        // before and just after the call, each plus 60 s = 60000 ms.
        long before = System.currentTimeMillis();
        notifications.scheduleLocalNotification("Later", "Come back", 60);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertTrue(alarm.triggerAtTime >= before + 60000 && alarm.triggerAtTime <= System.currentTimeMillis() + 60000);
        alarms.fireAlarm(alarm);
        // Firing the alarm only posts the broadcast, and idling the main looper runs the receiver
        // that shows the notification.
        shadowOf(Looper.getMainLooper()).idle();

        // 192834 is the id expected for a notification scheduled without one, and its message is
        // plain text rather than big text.
        Notification n = shadowOf(shown).getNotification(192834);
        assertEquals("Later", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void thirtyDayRepeatKeepsItsInterval() {
        notifications.scheduleLocalNotification("Monthly", "Again", 10, 5, 30 * 24 * 3600);

        // 30 × 24 × 3600 s = 2592000 s, which makes the interval 2592000000 ms. That is above the
        // int maximum of 2147483647, so the arithmetic has to be done in long for the interval to
        // come out right.
        assertEquals(2592000000L, alarms.peekNextScheduledAlarm().interval);
    }

    @Test
    public void clearAllOnANewInstanceCancelsAlarmsAndShownNotifications() {
        notifications.scheduleLocalNotification("One", "1", 60, 5);
        notifications.scheduleLocalNotification("Two", "2", 60, 6);
        notifications.showNotification("Three", "3", 7);

        // Clearing from a new instance checks that it reaches alarms and notifications that a
        // different instance created.
        new AVNotifications(activity).clearAllLocalNotifications();

        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertTrue(shadowOf(shown).getAllNotifications().isEmpty());
    }

    @Test
    public void pushRegistersWithItsServerAndUnregisters() {
        assertFalse(notifications.isPushRegistered());

        notifications.registerPushNotificationsWithSenderId("1234", "http://push.example/register");
        assertTrue(notifications.isPushRegistered());
        // The server URL is held statically, so getServerUrl reads it without an instance.
        assertEquals("http://push.example/register", AVNotifications.getServerUrl());

        notifications.unregisterPushNotications();
        assertFalse(notifications.isPushRegistered());
    }
}
