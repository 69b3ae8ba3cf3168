/*
 * Drives each AdMob custom event as mediation would: request with this test's listener and the
 * activity, then show. The listener is expected to hear received, then present and dismiss. The
 * heard list records every callback in order, so a later failure lands at index 3, after the three
 * shown steps. Rewards are checked as Unity messages to AVAdvertisingManager, read back from the
 * log.
 */
package com.sytera.utility.admob;

import static com.sytera.UnityMessages.received;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.chartboost.sdk.Model.CBError;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.sytera.activities.AVUnityActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The AdMob custom events, driven as AdMob mediation drives them. */
@RunWith(RobolectricTestRunner.class)
public class CustomEventsTest {
    /**
     * The full callback order for an interstitial that is filled and shown, with dismiss after
     * present.
     */
    private static final List<String> SHOWN = asList("received", "present", "dismiss");
    private final List<String> heard = new ArrayList<String>();
    private final CustomEventInterstitialListener listener = new CustomEventInterstitialListener() {
        public void onReceivedAd() { heard.add("received"); }
        public void onFailedToReceiveAd() { heard.add("failed"); }
        public void onPresentScreen() { heard.add("present"); }
        public void onDismissScreen() { heard.add("dismiss"); }
        public void onLeaveApplication() { heard.add("leave"); }
    };
    private AVUnityActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(AVUnityActivity.class).setup().get();
    }

    /**
     * Asserts after each step, so a callback that arrives too early or twice fails at the step
     * that caused it.
     */
    private void requestAndShow(CustomEventInterstitial event) {
        event.requestInterstitialAd(listener, activity, "label", "", null, null);
        assertEquals(asList("received"), heard);
        event.showInterstitial();
        assertEquals(SHOWN, heard);
    }

    @Test
    public void adColonyFillsShowsAndRewardsUnity() {
        // APP_ID and ZONE_ID are static, so each AdColony test sets them before building an event.
        AdColonyCustomEvent.APP_ID = "app";
        AdColonyCustomEvent.ZONE_ID = "zone";
        AdColonyCustomEvent event = new AdColonyCustomEvent();
        requestAndShow(event);

        event.onAdColonyV4VCReward(new AdColonyV4VCReward(true, "gems", 5));
        assertTrue(received().contains("AVAdvertisingManager.ReceivedAdvertAward(gems:5)"));
    }

    @Test
    public void aDestroyedAdColonyEventHearsNoLaterZoneChanges() {
        AdColonyCustomEvent.APP_ID = "app";
        AdColonyCustomEvent.ZONE_ID = "zone";
        AdColonyCustomEvent destroyed = new AdColonyCustomEvent();
        destroyed.requestInterstitialAd(listener, activity, "label", "", null, null);
        // The destroyed event must stay silent when a second event makes its request, so the
        // shared listener hears exactly two received callbacks, one for each request.
        destroyed.destroy();

        new AdColonyCustomEvent().requestInterstitialAd(listener, activity, "label", "", null, null);
        assertEquals(asList("received", "received"), heard);
    }

    @Test
    public void chartboostFillsShowsAndReportsALoadFailure() {
        ChartboostCustomEvent event = new ChartboostCustomEvent();
        requestAndShow(event);
        // Chartboost's dismissal is also checked under its own log tag.
        assertTrue(ShadowLog.getLogsForTag("Chartboost Custom Event").stream().anyMatch(l -> l.msg.equals("didDismissInterstitial()")));

        event.didFailToLoadInterstitial("Default", CBError.CBImpressionError.NO_AD_FOUND);
        // Index 3 is the first callback after received, present and dismiss.
        assertEquals("failed", heard.get(3));
    }

    @Test
    public void nativeXFillsShowsAndReportsAFailedSession() {
        NativeXCustomEvent event = new NativeXCustomEvent();
        requestAndShow(event);

        // A session that did not succeed is reported to AdMob as a failure.
        event.createSessionCompleted(false, false, null);
        assertEquals("failed", heard.get(3));
    }

    @Test
    public void vungleFillsShowsAndRewardsACompletedView() {
        requestAndShow(new VungleCustomEvent());

        // The completed Vungle view alone is expected to award gem:1 to Unity, with no reward call
        // made by the test.
        assertTrue(received().contains("AVAdvertisingManager.ReceivedAdvertAward(gem:1)"));
    }
}
