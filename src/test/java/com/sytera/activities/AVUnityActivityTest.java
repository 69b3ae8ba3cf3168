/*
 * Checks that the launcher intent names AVUnityActivity and that launching it publishes the
 * instance in CurrentInstance, which the plug-in's helpers use to reach the activity.
 */
package com.sytera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AVUnityActivityTest {

    @Test
    public void launcherStartsTheActivityAndMakesItCurrent() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(AVUnityActivity.class.getName(), launch.getComponent().getClassName());

        AVUnityActivity activity = Robolectric.buildActivity(AVUnityActivity.class, launch).setup().get();

        // assertSame rather than assertEquals, because onCreate must store this exact activity.
        assertSame(activity, AVUnityActivity.CurrentInstance);
    }
}
