/* Stand-in for the Chartboost SDK's delegate. */
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

public interface ChartboostDelegate {
    void didCacheInterstitial(String location);

    void didShowInterstitial(String location);

    void didDismissInterstitial(String location);

    void didFailToLoadInterstitial(String location, CBError.CBImpressionError error);
}
