/*
 * Keeps one EveryplayCustomEvent at a time for the game, implementing the game's
 * InterstitialInterface and serving as that advert's listener. createInterstitialWithKey builds an
 * advert when there is internet, and the advert's constructor starts loading. onReceivedAd marks
 * it ready, and showInterstitial shows it when ready or else asks for a load. After a dismissal or
 * a failed load the advert is dropped and a new one is created, so each use is followed by a fresh
 * load. Without internet no advert is built and a "No Internet" toast appears instead.
 */
package com.sytera.utility.admob;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.sytera.InterstitialInterface;
import com.sytera.utility.AVUtility;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.unity3d.player.UnityPlayer;

public class EveryplayManager implements InterstitialInterface, CustomEventInterstitialListener
{
	/**
	 * Null until createInterstitial succeeds; set back to null on dismissal or failure before a
	 * replacement is built.
	 */
	private EveryplayCustomEvent advert;
	/**
	 * Set by onReceivedAd and cleared when the used advert is dropped, so it is true only while the
	 * current advert is loaded.
	 */
	private boolean adIsReady = false;
	private Activity mainActivity;
	private final String TAG = "EveryplayManager";
	private String key;
	
	
	public EveryplayManager(Activity activity)
	{
		mainActivity = activity;
	}
	
	@Override
	public void createInterstitialWithKey(String adKey) 
	{
		Log.v(TAG, "Creating interstitial");
		key = adKey;
		createInterstitial();
	}
	
	private void createInterstitial()
	{
		// Connectivity is checked before each creation; with no connection advert stays as it was
		// and nothing loads.
		if (!AVUtility.HasInternet(mainActivity))
		{
			showNoInternetToast();
		}
		else
		{
			// The new advert replaces any earlier one; loadInterstitial then asks it to load
			// unless onReceivedAd has already set adIsReady.
			advert = new EveryplayCustomEvent(this, mainActivity);
			loadInterstitial();
		}
	}
	
	@Override
	public void loadInterstitial()
	{
		if (!AVUtility.HasInternet(mainActivity))
		{
			showNoInternetToast();
		}
		else
		{
			// With no advert yet, the load becomes a createInterstitial, which builds one and
			// calls back in here with advert set, so the recursion is one level deep.
			if( advert == null )
			{
				createInterstitial();
				return;
			}
	
			Log.v(TAG, "Attempting to load interstitial");
			
			// Stops a reload over an advert that is waiting to be shown.
			if ( adIsReady )
			{
				Log.v(TAG, "Didn't load as advert is already ready");
			}
			else
			{
				Log.v(TAG, "Requested interstitial");
				advert.loadInterstitial();
			}
		}
	}
	
	private void showNoInternetToast()
	{
		mainActivity.runOnUiThread(new Runnable() {
			 
            public void run() 
            {
            	Toast t = Toast.makeText(mainActivity, "No Internet", Toast.LENGTH_SHORT);
            	t.show();
            }
		});
	}
	
	@Override
	public boolean isInterstitialReady()
	{
		Log.v(TAG, "Query for interstitial is ready");
		return adIsReady;
	}

	@Override
	public void cancelAutoShowInterstitial()
	{
	}

	@Override
	public void showInterstitial()
	{		
		// Showing an advert that isn't ready turns into a load request, so callers should check
		// isInterstitialReady or try again later.
		if (!adIsReady)
		{
			Log.v(TAG, "Wanted to show, but ad isn't ready");
			loadInterstitial();
		}
		else
		{
			Log.v(TAG, "Showing interstitial for " + advert);
			advert.showInterstitial();
		}
	}

	@Override
	public void onPause() 
	{
	}

	@Override
	public void onResume() 
	{
	}

	@Override
	public void onDismissScreen() 
	{
		Log.v(TAG, "Advert was dismissed");
		// The used advert is dropped and the flag cleared before the replacement is created, so
		// the next show waits for that replacement to load.
		advert = null;
		adIsReady = false;
		createInterstitial();
	}

	@Override
	public void onFailedToReceiveAd() 
	{
		Log.v(TAG, "Failed to receive ad");
		advert = null;
		adIsReady = false;
		createInterstitial();
		// Unity is told of the failure after the replacement has been requested.
		UnityPlayer.UnitySendMessage("AVAdvertisingManager", "InterstitialDidFailToLoad", "none");
	}

	@Override
	public void onLeaveApplication() 
	{

	}

	@Override
	public void onPresentScreen() 
	{
		Log.v(TAG, "Presenting advert");
		// Sent when the advert reports that its video has started.
		UnityPlayer.UnitySendMessage("AVAdvertisingManager", "VideoInterstitialWillPresentScreen", "none");
	}

	@Override
	public void onReceivedAd() 
	{
		Log.v(TAG, "Received advert");
		adIsReady = true;
	}

}
