/*
 * Adapts an AdColony V4VC zone to the AdMob mediation interstitial interface, which drives it
 * through requestInterstitialAd, showInterstitial and destroy. requestInterstitialAd configures
 * AdColony with the static APP_ID and ZONE_ID, registers this object for availability and reward
 * callbacks, and then builds the zone ad. Later AdColony callbacks are passed to the mediation
 * listener on the activity's UI thread. Rewards skip mediation and go straight to the Unity scene
 * object AVAdvertisingManager. Both IDs must be assigned before requestInterstitialAd, because
 * that is where they are read.
 */
package com.sytera.utility.admob;

import android.app.Activity;
import android.util.Log;

import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.unity3d.player.UnityPlayer;

public class AdColonyCustomEvent implements CustomEventInterstitial, AdColonyAdListener, AdColonyV4VCListener, AdColonyAdAvailabilityListener
{
	/**
	 * Static, so one value is shared by every instance; AdColony.configure and the zone ad
	 * constructor read it.
	 */
	public static String APP_ID = "";
	public static String ZONE_ID = "";
	private Activity m_Activity;
	private CustomEventInterstitialListener m_Listener;
	/**
	 * Set by loadInterstitial; showInterstitial and the availability callback dereference it, so
	 * they need requestInterstitialAd to have run first.
	 */
	AdColonyV4VCAd v4vc_ad;
	
	@Override
	public void destroy()
	{
		// Unregisters from the static AdColony class, so zone and reward callbacks no longer reach
		// this instance once m_Activity and v4vc_ad are gone.
		AdColony.removeV4VCListener( this );
		AdColony.removeAdAvailabilityListener( this );
		m_Activity = null;
		v4vc_ad = null;
		
	}

	public void requestInterstitialAd( CustomEventInterstitialListener listener, Activity activity,
            String label, String serverParameter,
            MediationAdRequest request, Object customEventExtra )
	{
		
		Log.v("AdColony","AdColony event created.");
		Log.w("AdCo", "created.");
		Log.d("AdCo", "created.");
		
		// Both fields are stored before AdColony is configured, because the callbacks that follow
		// use them on the UI thread.
		m_Activity = activity;
		m_Listener = listener;
		
        // The listeners are registered on the static AdColony class until destroy removes them.
        AdColony.configure( m_Activity, "version:1.0,store:google", APP_ID, ZONE_ID );
        
        AdColony.addV4VCListener( this );
        AdColony.addAdAvailabilityListener( this );
        
        loadInterstitial();
	}
	
	
	
	private void loadInterstitial()
	{
		Log.v("AdColony","Requesting AdColony Ad");
		// withListener(this) makes this ad's start and attempt-finished events arrive at
		// onAdColonyAdStarted and onAdColonyAdAttemptFinished.
		v4vc_ad = new AdColonyV4VCAd( ZONE_ID ).withListener( this );
	}
	
	public void showInterstitial()
    {
		Log.v("AdColony","Requesting AdColony Ad");
		
		 // The show is posted to the UI thread; if the zone isn't ready the call does nothing and
		 // no listener callback follows.
		 m_Activity.runOnUiThread( new Runnable() {
             public void run()
             {
            	 if ( v4vc_ad.isReady() )
            	 {
            		 v4vc_ad.show();
            	 }
             }
         } );
    }
	
	/**
	 * zone_id is only logged, so an availability change for any zone is handled the same way:
	 * available becomes onReceivedAd, unavailable becomes onFailedToReceiveAd.
	 */
	public void onAdColonyAdAvailabilityChange( final boolean available, String zone_id )
	{
	    Log.d("AdColony", "Availability changed: " + available +" for zoneID "+zone_id);       
	    
		 m_Activity.runOnUiThread( new Runnable() {
	            public void run()
	            {
	            	if ( available )
	            	{
	                    m_Listener.onReceivedAd();
	            	}
	            	else
	            	{
	            		// The shown() check keeps a zone that turns unavailable after this ad has
	            		// played from being reported to mediation as a load failure.
	            		if ( v4vc_ad.shown() == false )
	                    	m_Listener.onFailedToReceiveAd();
	            	}
	            }
	        } );
	    
	}
	
    /**
     * Only successful rewards are forwarded, as "name:amount"; for example a reward named coins
     * worth 5 sends "coins:5" to ReceivedAdvertAward.
     */
    public void onAdColonyV4VCReward( AdColonyV4VCReward reward )
    {
        Log.d("AdColony", "V4VC Reward: " + reward);
        if ( reward.success() )
        {
        		UnityPlayer.UnitySendMessage( "AVAdvertisingManager", "ReceivedAdvertAward", reward.name() + ":" + reward.amount() );
        }

	    	
                
    }
    
    /**
     * A finished attempt is reported to mediation as the screen being dismissed.
     */
    public void onAdColonyAdAttemptFinished( AdColonyAd ad )
    {
        Log.d("AdColony", "Ad Attempt finished: "+ad);
        
		 m_Activity.runOnUiThread( new Runnable() {
	            public void run()
	            {
	                m_Listener.onDismissScreen();
	            }
	        } );
    }
    
    /**
     * A started ad is reported to mediation as the screen being presented.
     */
    public void onAdColonyAdStarted( AdColonyAd ad )
    {
        Log.d("AdColony", "Ad Started: "+ad);
        
		 m_Activity.runOnUiThread( new Runnable() {
	            public void run()
	            {
	                m_Listener.onPresentScreen();
	            }
	        } );
    }
    
}
