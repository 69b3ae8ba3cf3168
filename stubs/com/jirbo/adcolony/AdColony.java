/*
 * Stand-in for the AdColony SDK, with no ad network behind it: configure remembers the zones, and
 * every configured zone has an ad (see AdColonyV4VCAd). Availability listeners stay registered
 * until removed, and hear of each zone that configure makes available. Rewards are the network's
 * to decide, so this stand-in grants none.
 */
package com.jirbo.adcolony;

import android.app.Activity;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdColony {
    private static volatile List<String> zones = Arrays.asList();
    private static final List<AdColonyAdAvailabilityListener> availabilityListeners = new CopyOnWriteArrayList<>();

    public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
        zones = Arrays.asList(zoneIds.clone());
        for (AdColonyAdAvailabilityListener listener : availabilityListeners)
            announceZones(listener);
    }

    private static void announceZones(AdColonyAdAvailabilityListener listener) {
        for (String zone : zones)
            listener.onAdColonyAdAvailabilityChange(true, zone);
    }

    static boolean isConfigured(String zoneId) {
        return zones.contains(zoneId);
    }

    /** A new availability listener hears that each configured zone is available. */
    public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
        availabilityListeners.add(listener);
        announceZones(listener);
    }

    public static void removeAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
        availabilityListeners.remove(listener);
    }

    public static void addV4VCListener(AdColonyV4VCListener listener) {
    }

    public static void removeV4VCListener(AdColonyV4VCListener listener) {
    }
}
