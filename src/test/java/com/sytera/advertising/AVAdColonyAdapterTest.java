/*
 * Drives AVAdColonyAdapter as the Unity scripts do and checks its results through the Unity
 * messages logged under UnityPlayer.TAG, which received() reads back. Each test launches the
 * activity first because the adapter's dialogs go through CurrentInstance. The tests cover the
 * debug and live zones, the present-then-dismiss order of a shown ad, the reward filter and the
 * lifecycle of the background poller across pause and resume.
 */
package com.sytera.advertising;

import static com.sytera.UnityMessages.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.sytera.activities.AVUnityActivity;
import com.sytera.utility.AVUtility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AVAdColonyAdapterTest {
    /**
     * The ready message carries the literal text null as its payload, so the tests match that
     * exact string.
     */
    private static final String READY = "AVAdColonyManager.VideoInterstitialIsReady(null)";
    private final AVAdColonyAdapter adapter = new AVAdColonyAdapter();

    @Before
    public void launch() {
        Robolectric.buildActivity(AVUnityActivity.class).setup();
    }

    @After
    public void restoreDebugOutput() {
        // One test turns LogDebugOut off, and restoring it to true keeps that static flag from
        // reaching later tests, which expect the debug dialog.
        AVUtility.LogDebugOut = true;
    }

    @Test
    public void createShowsTheDebugDialogAndReportsReady() {
        adapter.createInterstitialWithKey("key");

        assertEquals("Ad Colony Debug", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertTrue(received().contains(READY));
        assertTrue(adapter.isInterstitialReady());
    }

    @Test
    public void showPresentsThenDismissesAndAnAdNeverShownHasNoFill() {
        adapter.createInterstitialWithKey("key");
        adapter.showInterstitial();

        List<String> messages = received();
        int present = messages.indexOf("AVAdColonyManager.VideoInterstitialWillPresentScreen(none)");
        // Checks order, not only presence. indexOf returns -1 when a message is absent, so a
        // present index of at least 0 that is smaller than the dismiss index means present came
        // first.
        assertTrue(present >= 0 && present < messages.indexOf("AVAdColonyManager.VideoInterstitialWillDismiss(none)"));
        assertFalse(messages.contains("AVAdColonyManager.VideoInterstitialHasNoFill(none)"));

        // A second show after the ad has already played is expected to report no fill.
        adapter.showInterstitial();
        assertTrue(received().contains("AVAdColonyManager.VideoInterstitialHasNoFill(none)"));
    }

    @Test
    public void onlyASuccessfulRewardReachesUnity() {
        adapter.createInterstitialWithKey("key");

        adapter.onAdColonyV4VCReward(new AdColonyV4VCReward(true, "Coins", 10));
        adapter.onAdColonyV4VCReward(new AdColonyV4VCReward(false, "Gems", 5));

        // Counts every award message rather than checking for one, so an award for the
        // unsuccessful Gems reward would raise the count to 2.
        int awards = 0;
        for (String message : received())
            if (message.startsWith("AVAdColonyManager.ReceivedAdvertAward"))
                awards++;
        assertEquals(1, awards);
        assertTrue(received().contains("AVAdColonyManager.ReceivedAdvertAward(Coins:10)"));
    }

    @Test
    public void liveAdsShowNoDebugDialogAndUseTheGivenZone() {
        AVUtility.LogDebugOut = false;
        adapter.createInterstitialWithKey("live-zone");

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(received().contains(READY));
        assertTrue(adapter.isInterstitialReady());
        // The live zone is the key passed in, so an ad built for "live-zone" is ready.
        assertTrue(new AdColonyV4VCAd("live-zone").isReady());
    }

    @Test
    public void pauseEndsThePollerAndResumeStartsANewOne() throws Exception {
        adapter.createInterstitialWithKey("key");
        // The poller is private, so reflection reads it. It is read before pause so that the old
        // thread can still be joined after the field changes.
        Field poller = AVAdColonyAdapter.class.getDeclaredField("m_QueryThread");
        poller.setAccessible(true);
        Thread paused = (Thread) poller.get(adapter);

        adapter.onPause();
        // join waits up to 2 s for the thread to end, and isAlive then shows whether pause stopped
        // it.
        paused.join(2000);
        assertFalse(paused.isAlive());

        adapter.onResume();
        assertTrue(((Thread) poller.get(adapter)).isAlive());
        // Pausing again stops the new poller so that it does not outlive the test.
        adapter.onPause();
    }
}
