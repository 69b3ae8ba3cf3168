/*
 * Stand-in for Google Cloud Messaging's registrar, a small working replacement without the GCM
 * service: register issues a new registration id and keeps it in the app's preferences until
 * unregister clears it. This device and manifest always pass the checks.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {
    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String REGISTRATION_ID = "regId";

    public static void checkDevice(Context context) {
    }

    public static void checkManifest(Context context) {
    }

    public static void register(Context context, String senderId) {
        prefs(context).edit().putString(REGISTRATION_ID, senderId + ":" + UUID.randomUUID()).commit();
    }

    public static void unregister(Context context) {
        prefs(context).edit().remove(REGISTRATION_ID).commit();
    }

    public static String getRegistrationId(Context context) {
        return prefs(context).getString(REGISTRATION_ID, "");
    }

    public static boolean isRegistered(Context context) {
        return getRegistrationId(context).length() > 0;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
