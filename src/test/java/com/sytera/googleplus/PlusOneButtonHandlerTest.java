/*
 * Checks the +1 button that PlusOneButtonHandler adds to the activity's window. It appears on
 * show, setPosition places it measured from the bottom of the screen, and it is removed on hide. A
 * click first signs in through the activity's GameServicesManager and only a later click starts
 * the +1 page.
 */
package com.sytera.googleplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytera.Views;
import com.sytera.activities.AVUnityActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PlusOneButtonHandlerTest {
    private AVUnityActivity activity;
    private PlusOneButtonHandler handler;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(AVUnityActivity.class).setup().get();
        handler = new PlusOneButtonHandler(activity);
    }

    private View button() {
        // Finds the button by its visible "+1" label anywhere under the decor view, and null means
        // it is not shown.
        return Views.find(activity.getWindow().getDecorView(), TextView.class, "+1");
    }

    @Test
    public void showPositionsFromTheBottomAndHide() {
        handler.show();
        assertNotNull(button());

        handler.setPosition(100, 200);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button().getLayoutParams();
        // x 100 is expected to give a left margin of 81, and y 200 a top margin of screen height −
        // 200 − 12, so y counts up from the bottom of the screen.
        assertEquals(81, params.leftMargin);
        assertEquals(activity.getWindowManager().getDefaultDisplay().getHeight() - 200 - 12, params.topMargin);

        handler.hide();
        assertNull(button());
    }

    @Test
    public void clickOnANewButtonSignsInFirstThenStartsThePlusOne() {
        handler.show();

        button().performClick();
        assertTrue(activity.getGameServicesManager().isSignedIn());
        // The first click only signs in, so no activity has been started yet.
        assertNull(shadowOf(activity).getNextStartedActivity());

        button().performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The +1 page is started for result with request code 1, as a VIEW of PLUS_ONE_URL.
        assertEquals(1, started.requestCode);
        assertEquals(Intent.ACTION_VIEW, started.intent.getAction());
        assertEquals(PlusOneButtonHandler.PLUS_ONE_URL, started.intent.getDataString());
    }
}
