/*
 * Adapts the Vungle publisher SDK's video to the AdMob mediation interstitial interface.
 * requestInterstitialAd initializes the shared VunglePub with the static app ID and sets this
 * object as its event listener. It also sets sound, auto-rotation and incentivized play on the
 * global ad config. Vungle's events reach the mediation listener on the UI thread: a cached ad as
 * received, unavailable as failed, ad start as present and ad end as dismiss. A completed view
 * also sends a fixed award payload to the Unity scene object AVAdvertisingManager.
 */
package com.sytera.utility.admob;

import android.app.Activity;
import android.util.Log;

import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.unity3d.player.UnityPlayer;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.Orientation;
import com.vungle.publisher.VunglePub;

public class VungleCustomEvent implements CustomEventInterstitial, EventListener
{
	/**
	 * Static; it must be set before requestInterstitialAd, which passes it to init.
	 */
	public static String VUNGLE_APP_ID = "";
	
	private Activity m_Activity;
	private CustomEventInterstitialListener m_Listener;
	/**
	 * Set in requestInterstitialAd; showInterstitial dereferences it, so it needs that call first.
	 */
	private VunglePub vunglePub;

	@Override
	public void destroy()
	{

	}

	@Override
	public void requestInterstitialAd(CustomEventInterstitialListener listener, Activity activity, String label, String serverParameter,
			MediationAdRequest request, Object customEventExtra)
	{
		m_Listener = listener;
		m_Activity = activity;
		
		Log.v( "Vungle", "Vungle Requesting Vungle Video Interstitial" );
        vunglePub = VunglePub.getInstance();
        vunglePub.init( m_Activity, VUNGLE_APP_ID ); // initializes the VunglePub SDK
        vunglePub.setEventListener( this ); // sets the SDK's event listener to this custom event
        // The settings go on the config from getGlobalAdConfig, not on a config passed to playAd.
        AdConfig globalAdConfig = vunglePub.getGlobalAdConfig();
        globalAdConfig.setSoundEnabled( true );
        globalAdConfig.setOrientation( Orientation.autoRotate );
        globalAdConfig.setIncentivized( true );
        
        // Logged only; readiness reaches mediation through onCachedAdAvailable.
        Log.v( "Vungle", "Vungle Cached ad available? " + vunglePub.isCachedAdAvailable() );
	}

	@Override
	public void showInterstitial()
	{
		Log.v( "Vungle", "Vungle Show interstitials" );
		// Playback start and end come back through onAdStart and onAdEnd.
		vunglePub.playAd();
	}
	
	@Override
	public void onAdEnd()
	{
		m_Activity.runOnUiThread(new Runnable() {
	            public void run()
	            {
	            	m_Listener.onDismissScreen();
	            }
	    });
	}
	@Override
	public void onAdStart()
	{
		Log.v( "Vungle", "Vungle Ad started" );
		m_Activity.runOnUiThread(new Runnable() {
            public void run()
            {
            	m_Listener.onPresentScreen();
            }
    });
	}
	@Override
	public void onAdUnavailable(String reason)
	{
		Log.v( "Vungle", "Vungle Ad unavailable" );
		m_Activity.runOnUiThread(new Runnable() {
			 
            public void run()
            {
            	m_Listener.onFailedToReceiveAd();
            }
		});
	}
	@Override
	public void onCachedAdAvailable()
	{
		Log.v( "Vungle", "Vungle On cached ad available" );
		m_Activity.runOnUiThread(new Runnable() {
			 
            public void run()
            {
            	m_Listener.onReceivedAd();
            }
		});
	}
	@Override
	public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis)
	{
		Log.v( "Vungle", "Vungle Ad has been viewed. Completed ad? " + isCompletedView );
    	// Only the completed flag decides the award, and the watch times are unused; any completed
    	// view sends the fixed payload gem:1.
    	if ( isCompletedView == true )
    	{
    		UnityPlayer.UnitySendMessage( "AVAdvertisingManager", "ReceivedAdvertAward", "gem:1" );
    	}
	}
}
