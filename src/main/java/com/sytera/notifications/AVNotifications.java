/*
 * Implements the notification interface using GCM registration, AlarmManager alarms delivered to
 * AlarmReceiver, and notifications posted directly through NotificationManager. Each identifier
 * that is scheduled or shown is appended to a list kept in the default shared preferences.
 * clearAllLocalNotifications later walks that list to cancel both pending alarms and posted
 * notifications, then empties it. Each method that changes the list reloads it from preferences
 * first, so the field is only a cache of the stored copy.
 */
package com.sytera.notifications;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.sytera.NotificationInterface;
import com.sytera.R;
import com.sytera.activities.AlarmReceiver;
import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;

public class AVNotifications implements NotificationInterface {

    private Context context;

    /**
     * Static, so the value set during registration is shared by every instance; it keeps the
     * placeholder until registerPushNotificationsWithSenderId gets past the device and manifest
     * checks.
     */
    private static String ServerUrl = "server url not set";

    public static String getServerUrl() {
        return ServerUrl;
    }

    private ArrayList<Integer> identifierList;

    public AVNotifications (Context _context) {

        this.context = _context;

        identifierList = getNotificationIdentifiers();
    }

    @Override
    public boolean isPushRegistered() {

        return GCMRegistrar.isRegistered(context);
    }

    @Override
    public void registerPushNotificationsWithSenderId(String senderId, String _serverUrl) {
        Log.v("GCM", "Requesting for sender: '" + senderId + "' to server: " + _serverUrl);
        try {

            GCMRegistrar.checkDevice(context);
            GCMRegistrar.checkManifest(context);

            // Reached only after checkDevice and checkManifest return; if either throws, the catch
            // below handles it and the URL keeps its previous value.
            ServerUrl = _serverUrl;

            final String regId = GCMRegistrar.getRegistrationId(context);

            // An empty registration ID means none is stored yet, so a new registration is
            // requested; otherwise the stored ID is kept.
            if (regId.equals("")) {
                Log.v("GCM", "Requesting registration");
                GCMRegistrar.register(context, senderId);

            } else {
                Log.v("GCM", "Already registered: " + regId);

            }

        } catch (Exception e) {
            // Failures are logged and not rethrown, so the caller gets no signal that registration
            // did not start.
            Log.v("GCM", "Exception: " + e.getMessage());
            Log.v("GCM", "Exception: " + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void unregisterPushNotications() {
        Log.v("GCM", "Unregistering push notifications");

        try {
            GCMRegistrar.unregister(context);
        } catch (Exception ex) {
        }
    }

    @Override
    public void scheduleLocalNotification(String title, String message, long delay) {
        // The fixed identifier is the alarm's request code, so repeated calls through this
        // overload replace one pending alarm rather than adding more.
        scheduleLocalNotification(title, message, delay, 192834);
    }

    @Override
    public void scheduleLocalNotification(final String title, final String message, final long delay, int ident) {
        // An interval of 0 selects a one-shot alarm in the method below.
        scheduleLocalNotification(title, message, delay, ident, 0);
    }

    @Override
    public void scheduleLocalNotification(final String title, final String message, final long delay, int ident, int interval) {
        System.out.println("notification start " + message);
        System.out.println("notification delay milliseconds: " + (1000 * delay));

        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("identifier", ident);
        // The delay is in seconds; for example, a delay of 60 puts the alarm 60,000 ms after the
        // current time, computed in long.
        long time = System.currentTimeMillis() + 1000 * delay;

        // The identifier is the request code, so different identifiers get separate
        // PendingIntents; FLAG_UPDATE_CURRENT replaces the extras of an existing one with the same
        // identifier.
        PendingIntent sender = PendingIntent.getBroadcast(context, ident, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (interval > 0) {
            // Interval is also in seconds. The product is computed in long, so long intervals
            // don't overflow.
            am.setRepeating(AlarmManager.RTC_WAKEUP, time, interval * 1000L, sender);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, time, sender);
        }

        // The list is reloaded from preferences, as in showNotification, so entries written by
        // other instances are kept. The identifier is appended even if it is already present, so
        // the stored list can hold duplicates.
        identifierList = getNotificationIdentifiers();
        identifierList.add(ident);
        setNotificationIdentifiers(identifierList);
    }

    @Override
    public void clearAllLocalNotifications() {
        System.out.println("notification cancel");

        AlarmManager am = (AlarmManager) this.context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        NotificationManager mNM = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(this.context, AlarmReceiver.class);
        PendingIntent sender;
        identifierList = getNotificationIdentifiers();
        for (int i = 0; i < identifierList.size(); i++) {
            // Extras do not take part in intent matching, so this plain intent with the same
            // component and request code finds the scheduled alarm. A duplicated identifier is
            // simply cancelled twice.
            sender = PendingIntent.getBroadcast(this.context, identifierList.get(i), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            try {
                am.cancel(sender);
            } catch (Exception ex) {

            }
            // showNotification uses the identifier as the notification ID, so this also removes
            // notifications it posted.
            mNM.cancel(identifierList.get(i));
        }

        identifierList.clear();
        setNotificationIdentifiers(identifierList);
    }

    @Override
    public void showNotification(String title, String message) {
        // With a fixed ID, each call through this overload replaces the previously shown
        // notification.
        showNotification(title, message, 1002036458);
    }

    @Override
    public void showNotification(String title, String message, int ident) {
        String appPackageName = context.getPackageName();

        PackageManager pm = context.getPackageManager();
        Intent launchIntent = pm.getLaunchIntentForPackage(appPackageName);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        NotificationManager notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context);
        // Flags of 0 mean that an existing PendingIntent with the same identifier keeps its
        // original intent rather than being updated.
        PendingIntent contentIntent = PendingIntent.getActivity(context, ident,
                launchIntent, 0);
        mBuilder.setSmallIcon(R.drawable.app_icon).setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message).setContentIntent(contentIntent);

        notifManager.notify(ident, mBuilder.build());

        identifierList = getNotificationIdentifiers();
        identifierList.add(ident);
        setNotificationIdentifiers(identifierList);
    }


    /**
     * The list is stored as a size key plus one key per index; when no size has been stored, the
     * size defaults to 0 and an empty list is returned.
     */
    private ArrayList<Integer> getNotificationIdentifiers() {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        ArrayList<Integer> list = new ArrayList<Integer>();
        int size = prefs.getInt("avnotfications_size", 0);
        for (int i = 0; i < size; i++) {
            list.add(prefs.getInt("avnotifications_element" + i, 0));
        }
        return list;
    }

    /**
     * Writes are committed synchronously. When the list shrinks, element keys past the new size
     * stay in preferences but are never read; for example, clearing a three-element list writes
     * size 0 and leaves elements 0 to 2 in place.
     */
    private void setNotificationIdentifiers(ArrayList<Integer> list) {
        SharedPreferences.Editor prefs = PreferenceManager
                .getDefaultSharedPreferences(context).edit();
        prefs.putInt("avnotfications_size", list.size());
        for (int i = 0; i < list.size(); i++) {
            prefs.putInt("avnotifications_element" + i, list.get(i));
        }
        prefs.commit();
    }
}
