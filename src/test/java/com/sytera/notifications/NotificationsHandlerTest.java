/*
 * Checks NotificationsHandler's id-based scheduling. Ids count up from 1 per handler, trigger
 * times are given in seconds and become milliseconds, and a fired alarm shows its notification
 * under its id. Cancelling removes only that alarm, and constructing a new handler clears the
 * scheduled alarms and restarts the ids at 1.
 */
package com.sytera.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.sytera.activities.AVUnityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationsHandlerTest {

    @Test
    public void schedulesFiresAndCancelsByIdAndANewHandlerStartsOver() {
        AVUnityActivity activity = Robolectric.buildActivity(AVUnityActivity.class).setup().get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        NotificationsHandler handler = new NotificationsHandler(activity);

        assertEquals(1, handler.scheduleNotification("First", "one", 2000000000L));
        assertEquals(2, handler.scheduleNotification("Second", "two", 2000000100L));
        // 2000000000 s × 1000 = 2000000000000 ms, the earlier of the two alarms, so it comes next.
        assertEquals(2000000000000L, alarms.peekNextScheduledAlarm().triggerAtTime);

        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Idling the main looper delivers the fired alarm's broadcast so the notification is
        // posted before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Notification n = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("First", n.extras.getString(Notification.EXTRA_TITLE));

        handler.cancelNotification(1);
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(2000000100000L, alarms.peekNextScheduledAlarm().triggerAtTime);

        NotificationsHandler restarted = new NotificationsHandler(activity);
        // Constructing the new handler is enough to leave no alarms scheduled.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(1, restarted.scheduleNotification("Again", "one", 2000000000L));
    }
}
