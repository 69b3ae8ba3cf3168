/*
 * Tests EveryplayManager's interstitial flow with the network switched on and off through the
 * connectivity shadow. Without a network it shows a No Internet toast and is not ready. With a
 * network, a show presents the advert, rewards the player and requests a new advert on dismissal,
 * and a failed load tells Unity and requests a new advert only while the network is up. Adverts
 * created are counted from the requestInterstitialAd() lines logged under EveryplayCustomEvent.
 */
package com.sytera.utility.admob;

import static com.sytera.UnityMessages.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sytera.activities.AVUnityActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EveryplayManagerTest {
    private AVUnityActivity activity;
    private EveryplayManager manager;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(AVUnityActivity.class).setup().get();
        manager = new EveryplayManager(activity);
    }

    private void loseNetwork() {
        // With no active network info, a check such as AVUtility.HasInternet returns false.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private long advertsCreated() {
        return ShadowLog.getLogsForTag("EveryplayCustomEvent").stream().filter(l -> l.msg.equals("requestInterstitialAd()")).count();
    }

    @Test
    public void withoutNetworkTellsTheUserAndIsNotReady() {
        loseNetwork();
        manager.createInterstitialWithKey("key");

        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        assertFalse(manager.isInterstitialReady());
    }

    @Test
    public void showPresentsRewardsAndTheDismissalLoadsANewAdvert() {
        manager.createInterstitialWithKey("key");
        assertTrue(manager.isInterstitialReady());

        manager.showInterstitial();

        assertTrue(received().contains("AVAdvertisingManager.VideoInterstitialWillPresentScreen(none)"));
        assertTrue(received().contains("AVAdvertisingManager.ReceivedAdvertAward()"));
        // Two adverts: the one from create and the replacement requested after the dismissal.
        assertEquals(2, advertsCreated());
        assertTrue(manager.isInterstitialReady());
    }

    @Test
    public void networkGoneBeforeAShowLeavesItNotReadyAndTheNextShowTellsTheUser() {
        manager.createInterstitialWithKey("key");
        loseNetwork();

        // After a show with the network gone the manager is not ready, and the following show
        // produces the toast.
        manager.showInterstitial();
        assertFalse(manager.isInterstitialReady());

        manager.showInterstitial();
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failureTellsUnityAndLoadsANewAdvertOnlyWithANetwork() {
        manager.createInterstitialWithKey("key");

        manager.onFailedToReceiveAd();

        assertTrue(received().contains("AVAdvertisingManager.InterstitialDidFailToLoad(none)"));
        // While the network is up, the failure itself causes a second advert request, which leaves
        // the manager ready.
        assertEquals(2, advertsCreated());
        assertTrue(manager.isInterstitialReady());

        loseNetwork();
        manager.onFailedToReceiveAd();
        assertFalse(manager.isInterstitialReady());
    }
}
