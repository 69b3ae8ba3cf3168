/* Stand-in for the Chartboost SDK's activity base, which asks its subclass for the app's credentials. */
package com.chartboost.sdk;

import android.app.Activity;

public abstract class ChartboostActivity extends Activity {
    protected abstract String getChartboostAppID();

    protected abstract String getChartboostAppSignature();
}
