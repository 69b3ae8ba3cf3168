/*
 * Adapts AdColony rewarded video to InterstitialInterface and reports every state change to Unity
 * objects through AVUtility.UnitySendMessageSafe. createInterstitialWithKey configures the SDK on
 * the UI thread, registers this adapter as a listener, creates the ad and starts a thread that
 * polls its readiness. SDK callbacks and the poller share v4vc_ad and m_WasAdReady. Each
 * callback re-sends the readiness state through isInterstitialReady, so it must run after
 * configuration.
 */
package com.sytera.advertising;

import com.sytera.InterstitialInterface;
import com.sytera.activities.AVUnityActivity;
import com.sytera.utility.AVUtility;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;

public class AVAdColonyAdapter implements InterstitialInterface, AdColonyV4VCListener, AdColonyAdAvailabilityListener, AdColonyAdListener
{

	/**
	 * Holds this adapter so the anonymous Runnable can pass it to AdColony; inside the Runnable,
	 * this refers to the Runnable.
	 */
	private AVAdColonyAdapter m_Instance;

	static final String ADCOLONY_TEST_ADS_ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";
	static final String APP_ID = "YOUR_ADCOLONY_APP_ID";

	/**
	 * Aliases the test zone constant, which stays the zone while AVUtility.LogDebugOut is set;
	 * otherwise createInterstitialWithKey makes its key the zone that loadInterstitial builds with.
	 */
	static final String ZONE_ID = ADCOLONY_TEST_ADS_ZONE_ID;
	private String m_ZoneId = ZONE_ID;
	static final String VERSION = "version:1.1,store:google";

	/**
	 * Stays null until loadInterstitial runs on the UI thread, and is read by the polling thread
	 * and every callback.
	 */
	private volatile AdColonyV4VCAd v4vc_ad;

	@Override
	public void createInterstitialWithKey(final String id)
	{

		if (v4vc_ad == null)
		{
			m_Instance = this;

			// SDK configuration and listener registration run on the activity's UI thread, not the
			// caller's.
			AVUnityActivity.CurrentInstance.runOnUiThread(new Runnable()
			{

				@Override
				public void run()
				{
					AVUtility.DebugOut("createInterstitialWithKey");

					if (AVUtility.LogDebugOut)
					{
						AdColony.configure(AVUnityActivity.CurrentInstance, VERSION, APP_ID, ADCOLONY_TEST_ADS_ZONE_ID);
						AVUtility.MakeNativeDialogBox("Ad Colony Debug", "ADCOLONY_TEST_ADS_ZONE_ID is enabled. Please rebuild without AVUtility.LogDebugOut to enable live ads.");
					}
					else
					{
						m_ZoneId = id;
						AdColony.configure(AVUnityActivity.CurrentInstance, VERSION, APP_ID, m_ZoneId);
					}

					AdColony.addV4VCListener(m_Instance);
					AdColony.addAdAvailabilityListener(m_Instance);

					// Creates the ad before the poller starts, so its first pass has something to
					// check.
					loadInterstitial();

					// Only one poller is created here; later calls reuse it, and onResume replaces it.
					if (m_QueryThread == null)
					{
						// Polls the ad state and notifies Unity whenever readiness changes.
						m_QueryThread = new Thread(m_Poller = new Runnable()
						{

							@Override
							public void run()
							{
								AVUtility.DebugOut("Running m_QueryThread");
								while (!m_QueryThread.isInterrupted())
								{
									try
									{
										if (v4vc_ad != null)
										{
											AVUtility.DebugOut("Running m_QueryThread");

											// m_WasAdReady holds the last isReady value seen; a
											// message is sent only when it flips, e.g. false to
											// true sends VideoInterstitialIsReady once rather than
											// every 500 ms.
											if (m_WasAdReady != v4vc_ad.isReady())
											{
												AVUtility.DebugOut("v4vc_ad.isReady switch");
												m_WasAdReady = v4vc_ad.isReady();

												if (m_WasAdReady)
													AVUtility.UnitySendMessageSafe("AVAdColonyManager", "VideoInterstitialIsReady", "null");
												else
													AVUtility.UnitySendMessageSafe("AVAdColonyManager", "VideoInterstitialIsLoading", "null");
											}
										}
										Thread.sleep(500);
									}
									catch (InterruptedException ex)
									{
										// onPause interrupted the sleep: this poller ends, and
										// onResume starts a new one.
										return;
									}
									catch (Exception ex)
									{

									}
								}
							}
						});
						m_QueryThread.start();
					}

					// Called for its side effect: it sends Unity the current state and syncs
					// m_WasAdReady.
					isInterstitialReady();

				}
			});
		}
	}

	@Override
	public void onResume()
	{
		// Restarts polling on a new thread, only if a poller exists and has ended; a finished
		// thread cannot be started again.
		if (m_QueryThread != null && !m_QueryThread.isAlive())
		{
			m_QueryThread = new Thread(m_Poller);
			m_QueryThread.start();
		}
	}

	@Override
	public void onPause()
	{
		// Interrupting asks the polling loop to stop while paused.
		if (m_QueryThread != null && m_QueryThread.isAlive())
			m_QueryThread.interrupt();
	}

	@Override
	public void loadInterstitial()
	{
		// Each call replaces the ad object; this adapter receives its start and finish callbacks.
		v4vc_ad = new AdColonyV4VCAd(m_ZoneId).withListener(this);
	}

	@Override
	public boolean isInterstitialReady()
	{
		if (v4vc_ad != null)
		{
			// Updating the shared field here keeps the poller from sending the same message again.
			m_WasAdReady = v4vc_ad.isReady();

			if (m_WasAdReady)
				AVUtility.UnitySendMessageSafe("AVAdColonyManager", "VideoInterstitialIsReady", "null");
			else
				AVUtility.UnitySendMessageSafe("AVAdColonyManager", "VideoInterstitialIsLoading", "null");
		}

		// A missing ad counts as not ready.
		return v4vc_ad != null && v4vc_ad.isReady();
	}

	@Override
	public void showInterstitial()
	{
		AVUtility.DebugOut("Requesting AdColony Ad");

		AVUnityActivity.CurrentInstance.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				// Requires the UI task in createInterstitialWithKey to have run; otherwise v4vc_ad
				// is still null.
				v4vc_ad.show();
			}
		});

	}

	@Override
	public void cancelAutoShowInterstitial()
	{ // Nothing to do here because we never autoshow.
	}

	private Thread m_QueryThread = null;
	private Runnable m_Poller = null;
	private volatile boolean m_WasAdReady = false;

	@Override
	public void onAdColonyAdAvailabilityChange(boolean availability, String zone_id)
	{
		AVUtility.DebugOut("Availability changed: " + availability + " for zoneID " + zone_id);
		isInterstitialReady();
	}

	@Override
	public void onAdColonyV4VCReward(AdColonyV4VCReward reward)
	{
		if (reward.success())
		{
			// Sends the payload as name:amount, e.g. a reward named Coins worth 10 becomes
			// "Coins:10".
			AVUtility.UnitySendMessageSafe("AVAdColonyManager", "ReceivedAdvertAward", reward.name() + ":" + reward.amount());
		}

		isInterstitialReady();
	}

	@Override
	public void onAdColonyAdAttemptFinished(AdColonyAd ad)
	{
		AVUtility.DebugOut("Ad Attempt finished: " + ad + " / No fill? " + ad.noFill() + " / Available views: " + ad.getAvailableViews());

		// A finished attempt that was shown is reported as a dismissal; any other outcome is
		// reported as no fill.
		if (ad.shown())
			AVUtility.UnitySendMessageSafe("AVAdColonyManager", "VideoInterstitialWillDismiss", "none");
		else
			AVUtility.UnitySendMessageSafe("AVAdColonyManager", "VideoInterstitialHasNoFill", "none");

		isInterstitialReady();
	}

	@Override
	public void onAdColonyAdStarted(AdColonyAd ad)
	{
		AVUtility.DebugOut("Ad Started: " + ad);
		// Sent when playback begins, before the finish callback.
		AVUtility.UnitySendMessageSafe("AVAdColonyManager", "VideoInterstitialWillPresentScreen", "none");
	}

}
