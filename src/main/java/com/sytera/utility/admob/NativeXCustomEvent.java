/*
 * Adapts NativeX monetization video to the AdMob mediation interstitial interface.
 * requestInterstitialAd stores the listener and activity, picks the placement, and opens a NativeX
 * session with the static app ID. It also registers a currency listener that only logs redeemed
 * balances. When the session completes, a fetch for the placement starts on the UI thread; the
 * fetched and dismissed ad events then go to the mediation listener, and a failed session becomes
 * onFailedToReceiveAd. destroy releases the MonetizationManager.
 */
package com.sytera.utility.admob;

import android.app.Activity;
import android.util.Log;

import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.nativex.monetization.MonetizationManager;
import com.nativex.monetization.business.Balance;
import com.nativex.monetization.communication.RedeemCurrencyData;
import com.nativex.monetization.enums.AdEvent;
import com.nativex.monetization.enums.NativeXAdPlacement;
import com.nativex.monetization.listeners.CurrencyListenerBase;
import com.nativex.monetization.listeners.CurrencyListenerV2;
import com.nativex.monetization.listeners.OnAdEvent;
import com.nativex.monetization.listeners.SessionListener;

import java.util.List;

public class NativeXCustomEvent implements CustomEventInterstitial, SessionListener, OnAdEvent
{
	
	
	public static String NATIVEX_APP_ID = "";
	private Activity m_Activity;
	private CustomEventInterstitialListener m_Listener;
	protected NativeXAdPlacement m_AdPlacement;
	
	public void destroy()
	{
		MonetizationManager.release();
	}

	public void requestInterstitialAd( CustomEventInterstitialListener listener, Activity activity, String label, String serverParameter,
	MediationAdRequest request, Object customEventExtra )
	{
		m_Listener = listener;
		m_Activity = activity;
		// The placement is set before the session is created, because createSessionCompleted
		// fetches with m_AdPlacement.
		setAdPlacement();
		
		Log.v( "NativeX", "NativeX Requesting NativeX Video Ad" );

		MonetizationManager.createSession( activity, NATIVEX_APP_ID, this );
		
		CurrencyListenerBase callback = new CurrencyListenerV2()
		{
			@Override
			public void onRedeem (RedeemCurrencyData info)
			{
			    List<Balance> infoList = info.getBalances();
			    Log.v("NativeX", "NativeX Currency Recovered: "+infoList);
			}
		};
		
		MonetizationManager.setCurrencyListener( callback );
	}
	
	/**
	 * Protected, so a subclass can choose another placement; this class uses the main menu
	 * placement.
	 */
	protected void setAdPlacement()
	{
		m_AdPlacement = NativeXAdPlacement.Main_Menu_Screen;
	}
	
	public void showInterstitial()
	{
		Log.v( "NativeX", "NativeX Requesting NativeX Video Ad" );
		
		 m_Activity.runOnUiThread( new Runnable() {
             public void run()
             {
            	 // onPresentScreen is sent directly here, before showAd is called, and not from a
            	 // NativeX event.
            	 m_Listener.onPresentScreen();
            	 MonetizationManager.showAd( m_Activity, m_AdPlacement );
             }
         } );
		 
	}
	
	@Override
	public void createSessionCompleted (final boolean success, boolean isOfferWallEnabled, String sessionId)
	{
		 m_Activity.runOnUiThread( new Runnable() {
	            public void run()
	            {
	            	if ( success )
	            	{
	            		// The fetch names this object as the ad event listener, which brings its
	            		// results to onEvent.
	            		MonetizationManager.fetchAd( m_Activity, m_AdPlacement, NativeXCustomEvent.this );
		            	
	            	}
	            	else
	            	{
	            		m_Listener.onFailedToReceiveAd();
	            	}
	            }
	        } );

	}
	
	/**
	 * Only FETCHED and DISMISSED are passed on; other events are just logged. This callback calls
	 * the listener on whatever thread it arrives on, without moving to the UI thread.
	 */
	@Override
	public void onEvent(AdEvent event, String info)
	{
	    Log.w("NativeX","NativeX Advert event: "+event+" with string: "+info);
	    
	    if (event == AdEvent.FETCHED) 
	    {
	    	m_Listener.onReceivedAd();
	    } 
	    else if (event == AdEvent.DISMISSED)
	    {
	    	m_Listener.onDismissScreen();
	    }
	}
	
}
