/*
 * Stand-in for the NativeX SDK, with no ad network behind it: a session opens at once, each fetch
 * fills its placement, and a shown ad is dismissed at once, reported to that placement's fetch
 * listener. No currency is ever redeemed.
 */
package com.nativex.monetization;

import android.app.Activity;

import com.nativex.monetization.enums.AdEvent;
import com.nativex.monetization.enums.NativeXAdPlacement;
import com.nativex.monetization.listeners.CurrencyListenerBase;
import com.nativex.monetization.listeners.OnAdEvent;
import com.nativex.monetization.listeners.SessionListener;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

public class MonetizationManager {
    private static final Map<NativeXAdPlacement, OnAdEvent> fetched = new EnumMap<NativeXAdPlacement, OnAdEvent>(NativeXAdPlacement.class);

    public static void createSession(Activity activity, String appId, SessionListener listener) {
        listener.createSessionCompleted(true, false, UUID.randomUUID().toString());
    }

    public static void fetchAd(Activity activity, NativeXAdPlacement placement, OnAdEvent listener) {
        fetched.put(placement, listener);
        listener.onEvent(AdEvent.FETCHED, placement.name());
    }

    public static void showAd(Activity activity, NativeXAdPlacement placement) {
        OnAdEvent listener = fetched.remove(placement);
        if (listener != null)
            listener.onEvent(AdEvent.DISMISSED, placement.name());
    }

    public static void setCurrencyListener(CurrencyListenerBase listener) {
    }

    public static void release() {
        fetched.clear();
    }
}
