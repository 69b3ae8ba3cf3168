/*
 * Stand-in for the Unity engine's player class. UnitySendMessage logs each message under the tag
 * "Unity" as "gameObject.method(message)", so runs and tests can read what Unity received.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static final String TAG = "Unity";

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + "." + method + "(" + message + ")");
    }
}
