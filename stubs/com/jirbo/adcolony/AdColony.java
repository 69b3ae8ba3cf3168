/*
 * Stand-in for the AdColony SDK, with no ad network behind it: configure remembers the zones, and
 * every configured zone has an ad (see AdColonyV4VCAd). Rewards are the network's to decide, so
 * this stand-in grants none.
 */
package com.jirbo.adcolony;

import android.app.Activity;

import java.util.Arrays;
import java.util.List;

public class AdColony {
    private static volatile List<String> zones = Arrays.asList();

    public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
        zones = Arrays.asList(zoneIds.clone());
    }

    static boolean isConfigured(String zoneId) {
        return zones.contains(zoneId);
    }

    /** A new availability listener hears that each configured zone is available. */
    public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
        for (String zone : zones)
            listener.onAdColonyAdAvailabilityChange(true, zone);
    }

    public static void addV4VCListener(AdColonyV4VCListener listener) {
    }
}
