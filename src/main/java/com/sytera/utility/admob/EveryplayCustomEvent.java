/*
 * Wraps Unity Ads video as an interstitial that reports to a CustomEventInterstitialListener, and
 * is built directly by its caller, here EveryplayManager. The constructor stores the activity and
 * listener and initializes Unity Ads with the static app ID, with this object as listener. A fetch
 * result becomes onReceivedAd or onFailedToReceiveAd, a video start becomes onPresentScreen, and a
 * video end becomes onDismissScreen. An unskipped video also sends an award message to the Unity
 * scene object AVAdvertisingManager. Listener calls are made on the activity's UI thread.
 */
package com.sytera.utility.admob;

import android.app.Activity;
import android.util.Log;

import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;
import com.unity3d.player.UnityPlayer;

public class EveryplayCustomEvent implements IUnityAdsListener
{
	/**
	 * Static; it must be set before construction, because loadInterstitial reads it.
	 */
	public static String EVERYPLAY_APP_ID = "";
	public static String EVERYPLAY_PLACEMENT_ID = "";
	private static String TAG = "EveryplayCustomEvent";
	

	private Activity mainActivity;
	private CustomEventInterstitialListener interstitialListener;
	
	public void destroy()
	{
		Log.v(TAG, "destroy()");
		mainActivity = null;
		interstitialListener = null;
	}
	
	public EveryplayCustomEvent(CustomEventInterstitialListener listener, Activity activity)
	{
		Log.v(TAG, "requestInterstitialAd()");
		mainActivity = activity;
        interstitialListener = listener;
        loadInterstitial();
	}
	
	public void loadInterstitial()
	{
		Log.v(TAG, "loadInterstitial()");
        // Each call initializes Unity Ads again with the same static app ID.
        UnityAds.init(mainActivity, EVERYPLAY_APP_ID, this);
	}

	public void showInterstitial()
	{
		mainActivity.runOnUiThread(new Runnable(){

			@Override
			public void run() 
			{
				Log.v(TAG, "showInterstitial()");
				
				// When Unity Ads can't show, nothing is displayed and no listener callback
				// follows.
				if( UnityAds.canShowAds() )
				{
					// The zone is set to the static placement ID just before each show.
					UnityAds.setZone(EVERYPLAY_PLACEMENT_ID);
					UnityAds.show();
				}	
			}			
		});
	}
	
	@Override
	public void onFetchCompleted() 
	{
		// The fetch callbacks check both fields, so a fetch result that arrives after destroy is
		// dropped without a report.
		if( mainActivity != null )
		{		
			mainActivity.runOnUiThread(new Runnable(){
				
				@Override
				public void run() 
				{
					Log.v(TAG, "onFetchCompleted()");
					if( interstitialListener != null )
						interstitialListener.onReceivedAd();				
				}			
			});		
		}	
	}

	@Override
	public void onFetchFailed() 
	{
		if( mainActivity != null )
		{
			mainActivity.runOnUiThread(new Runnable(){
				
				@Override
				public void run() 
				{
					Log.v(TAG, "onFetchFailed()");
					if( interstitialListener != null )
						interstitialListener.onFailedToReceiveAd();		
				}			
			});	
		}
	}

	/**
	 * Hide and show are only logged; presentation and dismissal are reported from the video
	 * callbacks instead.
	 */
	@Override
	public void onHide() 
	{
		Log.v(TAG, "onHide()");
	}

	@Override
	public void onShow() 
	{
		Log.v(TAG, "onShow()");
	}

	@Override
	public void onVideoCompleted(String itemKey, final boolean skipped) 
	{
		mainActivity.runOnUiThread(new Runnable(){

			@Override
			public void run() 
			{
				Log.v(TAG, "onVideoCompleted(): skipped=" + skipped);
				// The award goes out only for an unskipped video, with an empty payload; dismissal
				// is reported in both cases.
				if( !skipped )
					UnityPlayer.UnitySendMessage( "AVAdvertisingManager", "ReceivedAdvertAward", "" );	
				
				interstitialListener.onDismissScreen();
			}			
		});	
	}

	@Override
	public void onVideoStarted() 
	{		
		mainActivity.runOnUiThread(new Runnable(){

			@Override
			public void run() 
			{
				Log.v(TAG, "onVideoStarted()");
				interstitialListener.onPresentScreen();
			}			
		});
	}
}
