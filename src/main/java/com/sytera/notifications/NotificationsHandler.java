package com.sytera.notifications;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;

/**
 * A broadcast receiver used to schedule local notifications through the alarm manager and to cancel them again.
 * 
 */
@SuppressLint("NewApi")
public class NotificationsHandler extends BroadcastReceiver {

    /** The tag used for logging messages. */
    private static final String TAG = "Notifications Handler";
    /**
     * This default notification sound is resolved once, when the class loads, and is shared by all
     * instances.
     */
    private static Uri defaultNotificationSound = RingtoneManager
            .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

    /**
     * A reference to the main activity of the application.
     */
    private Activity mainActivity;

    /**
     * Holds a reference to the main activity and cancels all previously scheduled notifications.
     * 
     * @param activity The main activity of the application.
     */
    public NotificationsHandler(Activity activity) {
        Log.v(TAG, "non empty constructor");
        mainActivity = activity;


        // Building with an activity cancels every notification scheduled earlier and resets the ID
        // counter to 0.
        cancelAllNotifications();


    }

    /**
     * The system needs a no-argument constructor to create the receiver. With this constructor
     * mainActivity stays null, so methods that use it must not be called.
     */
    public NotificationsHandler() {
        Log.v(TAG, "empty constructor");

    }

    /**
     * This creates the next unique ID for notifications.
     * 
     * @return a new unique ID.
     */
    private int nextID() {

        // IDs are stored in the "notifications" preferences file and start at 1. The first call
        // returns 1, because the stored default is 0.
        int ID = mainActivity.getSharedPreferences("notifications", Context.MODE_PRIVATE).getInt("ID", 0);

        ID++;

        // write it to the preferences.
        SharedPreferences.Editor edit = mainActivity.getSharedPreferences("notifications", Context.MODE_PRIVATE).edit();

        edit.putInt("ID", ID);

        edit.commit();

        return ID;

    }

    /**
     * This sets a new broadcast to be sent at the specified time.
     * 
     * @param message A message to be sent to the receiver of the intent.
     * @param unixTimestamp The unix time that the notification should be triggered at.
     * @return A unique ID called NotificationID which can be used to identify the broadcast.
     */
    public int scheduleNotification(String title, String message, long unixTimestamp) {

        int ID = nextID();


        // The timestamp is in seconds. For example, 1000 becomes 1000000 ms.
        Date d = new Date(unixTimestamp * 1000);

        System.out.println("Schedule notification " + ID + ":(" + title + ", " + message + ") at " + d);

        generateLocalNotification(title, message, 1000 * unixTimestamp, mainActivity, ID);

        return ID;
    }

    /**
     * This method generates a local notification to be sent at the specified time.
     * 
     * @param message The message to send with the notification.
     * @param milliseconds the time in milliseconds since the epoch at which the notification should be sent.
     * @param context The context to send the notification in. The context of the main activity is usually used for this(mainActivity).
     */
    @SuppressWarnings("deprecation")
    public void generateLocalNotification(String title, String message, long milliseconds, Context context, int identifier) {
        // The intent is built from mainActivity while the PendingIntent uses the context passed
        // in. Both must belong to the same app.
        Intent alarmIntent = new Intent(mainActivity, NotificationsHandler.class);
        alarmIntent.putExtra("title", title);
        alarmIntent.putExtra("message", message);
        alarmIntent.putExtra("identifier", identifier);
        // The identifier is used as the request code, so each ID gets its own alarm.
        // FLAG_UPDATE_CURRENT replaces the extras when an ID is reused.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, identifier, alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager = (AlarmManager) context.getSystemService(Activity.ALARM_SERVICE);
        // This sets a one-shot wall-clock alarm that wakes the device. The time is in milliseconds
        // since the epoch.
        manager.set(AlarmManager.RTC_WAKEUP, milliseconds, broadcast);

    }

    /**
     * Called when a broadcast is received; shows the notification that the alarm's intent carries.
     * 
     * @param context The context in which the receiver is running.
     * @param intent The broadcasted intent.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        showNotification(context, intent);
    }

    /**
     * This builds a notification from the title, message and identifier carried by the intent and shows it.
     * 
     * @param context The context to send the message to.
     * @param intent The intent carrying the notification's data.
     */
    private void showNotification(Context context, Intent intent) {
        String appPackageName = context.getPackageName();

        PackageManager pm = context.getPackageManager();
        Intent launchIntent = pm.getLaunchIntentForPackage(appPackageName);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // FLAG_CANCEL_CURRENT discards any earlier PendingIntent that has the same request code
        // before creating this one.
        int requestID = intent.getExtras().getInt("identifier");
        int flags = PendingIntent.FLAG_CANCEL_CURRENT;

        PendingIntent pIntent = PendingIntent.getActivity(context, requestID,
                launchIntent, flags);

        // pull out the notification id from the intent
        int identifier = (Integer) intent.getExtras().get("identifier");
        String title = (String) intent.getExtras().get("title");
        String message = (String) intent.getExtras().get("message");

        System.out.println("Show notification " + identifier + ":(" + title + " - " + message
                + ") : " + pIntent);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context).setAutoCancel(true).setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(context.getResources().getIdentifier("ic_launcher", "drawable", context.getPackageName()))
                .setWhen(System.currentTimeMillis()).setSound(defaultNotificationSound)
                .setVibrate(new long[] { 1000, 200, 200, 100 })
                .setContentIntent(pIntent);

        // check to see if there exists an icon for the notifications.
        try {
            // This overrides the ic_launcher icon with the app's own icon. If the lookup fails,
            // the icon set above is kept.
            int appIconResID = pm.getApplicationInfo(appPackageName,
                    PackageManager.GET_META_DATA).icon;
            builder.setSmallIcon(appIconResID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // check to see if there exists a sound file packaged in the assets.
        String soundpath = getAsset(context, "notificationsound.ogg");
        if (soundpath != null) {
            Uri sound = Uri.parse(soundpath);
            builder.setSound(sound);
        }

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(identifier, builder.build());

    }

    /**
     * Checks whether the named asset exists.
     * 
     * @param context the context in which the assets are.
     * @param id the id of the assets.
     * @return the asset name, or null if it isn't found
     */
    protected String getAsset(Context context, String id) {
        return getAsset(context, id, "");
    }
    
    /**
     * Checks whether the named asset exists in a given location
     * 
     * @param dir The directory in which to look for the asset
     */
    protected String getAsset(Context context, String id, String dir) {
        // Only a slash that is neither first nor last splits the path. For example, "a/b/c.ogg"
        // recurses as ("b/c.ogg", "a") and then ("c.ogg", "a/b").
        int s = id.indexOf('/');
        if (s > 0 && s < id.length() - 1) {
            return getAsset(context, id.substring(s + 1), 
                    dir.length() > 0 ? dir + "/" + id.substring(0, s) : id.substring(0, s));  
        }
        try {
            // An empty dir lists the root of the assets. Only the bare file name is returned, not
            // the directory path.
            if (!Arrays.asList(context.getAssets().list(dir)).contains(id)) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return id;
    }

    /**
     * This cancels a notification associated with the given notification ID.
     * 
     * @param notificationID An ID associated with a specific notification.
     */
    public void cancelNotification(int notificationID) {
        AlarmManager am = (AlarmManager) mainActivity.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        String appPackageName = mainActivity.getApplicationContext().getPackageName();
        PackageManager pm = mainActivity.getApplicationContext().getPackageManager();
        Intent launchIntent = pm.getLaunchIntentForPackage(appPackageName);
        // This matches the intent that generateLocalNotification scheduled the alarm with, by its
        // component and the request code.
        PendingIntent alarmSender = PendingIntent.getBroadcast(mainActivity, notificationID, new Intent(mainActivity, NotificationsHandler.class),
                PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent finishAppPendingIntent = PendingIntent.getActivity(mainActivity, notificationID, launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        try {
            System.out.println("notification cancel");
            am.cancel(alarmSender);
            // Any exception from either cancel is silently ignored.
            finishAppPendingIntent.cancel();
        } catch (Exception ex) {
        }
    }

    public void cancelAllNotifications() {
        if (mainActivity != null) {
            System.out.println("notification cancel all");

            int ID = mainActivity.getSharedPreferences("notifications", Context.MODE_PRIVATE).getInt("ID", 0);

            // This cancels every ID from the current counter down to 1. If the counter is 0, the
            // loop does nothing.
            for (int i = ID; i > 0; i--) {
                cancelNotification(i);
            }

            SharedPreferences.Editor edit = mainActivity.getSharedPreferences("notifications", Context.MODE_PRIVATE).edit();

            // The counter is reset so that new IDs start again at 1.
            edit.putInt("ID", 0);

            edit.commit();

        } else {
            System.out.println("Can't cancel all notifications");
        }
    }

}
