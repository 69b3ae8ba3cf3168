/*
 * Stand-in for the Vungle SDK, with no ad network behind it: once initialised it has an ad cached,
 * and playAd plays it through, a completed view. Before init no ad is available.
 */
package com.vungle.publisher;

import android.app.Activity;

public class VunglePub {
    private static final VunglePub instance = new VunglePub();
    private static final int VIDEO_MILLIS = 15000;
    private final AdConfig globalAdConfig = new AdConfig();
    private boolean initialised = false;
    private EventListener listener;

    public static VunglePub getInstance() {
        return instance;
    }

    public void init(Activity activity, String appId) {
        initialised = true;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
        if (initialised)
            listener.onCachedAdAvailable();
    }

    public AdConfig getGlobalAdConfig() {
        return globalAdConfig;
    }

    public boolean isCachedAdAvailable() {
        return initialised;
    }

    public void playAd() {
        if (!initialised) {
            listener.onAdUnavailable("not initialised");
            return;
        }
        listener.onAdStart();
        listener.onVideoView(true, VIDEO_MILLIS, VIDEO_MILLIS);
        listener.onAdEnd();
    }
}
