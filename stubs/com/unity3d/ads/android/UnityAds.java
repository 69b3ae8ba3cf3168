/*
 * Stand-in for the Unity Ads SDK, with no ad network behind it: init fetches an ad at once, and
 * show plays it through to the end, unskipped, in the zone last set.
 */
package com.unity3d.ads.android;

import android.app.Activity;

public class UnityAds {
    private static IUnityAdsListener listener;
    private static String zone;

    public static void init(Activity activity, String gameId, IUnityAdsListener listener) {
        UnityAds.listener = listener;
        listener.onFetchCompleted();
    }

    public static boolean canShowAds() {
        return listener != null;
    }

    public static void setZone(String zoneId) {
        zone = zoneId;
    }

    public static boolean show() {
        // The listener that showed the ad hears its end, even if a new init comes in between.
        IUnityAdsListener shown = listener;
        shown.onShow();
        shown.onVideoStarted();
        shown.onVideoCompleted(zone, false);
        shown.onHide();
        return true;
    }
}
