/*
 * Stand-in for the Chartboost SDK, with no ad network behind it: onCreate caches an interstitial at
 * once, and showInterstitial shows it and the user dismisses it.
 */
package com.chartboost.sdk;

import android.app.Activity;

public class Chartboost {
    public static final String DEFAULT_LOCATION = "Default";
    private static final Chartboost shared = new Chartboost();
    private ChartboostDelegate delegate;

    public static Chartboost sharedChartboost() {
        return shared;
    }

    public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
        this.delegate = delegate;
        delegate.didCacheInterstitial(DEFAULT_LOCATION);
    }

    public void showInterstitial() {
        delegate.didShowInterstitial(DEFAULT_LOCATION);
        delegate.didDismissInterstitial(DEFAULT_LOCATION);
    }
}
