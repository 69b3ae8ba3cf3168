/*
 * Adapts Chartboost interstitials to the AdMob mediation interstitial interface through the shared
 * Chartboost instance. requestInterstitialAd stores the activity and listener, then starts the
 * shared instance with the static app ID and signature, with this object as delegate. Chartboost
 * then calls the did* methods, which pass cache, load failure, show and dismissal to the mediation
 * listener on the activity's UI thread. The class also extends ChartboostActivity, and its ID and
 * signature getters return the same static values.
 */
package com.sytera.utility.admob;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostActivity;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

public class ChartboostCustomEvent extends ChartboostActivity implements CustomEventInterstitial, ChartboostDelegate
{
	public static void OnCreate(Activity activity)
	{
	}
	
	private static String TAG = "Chartboost Custom Event";
	/**
	 * Must be set before requestInterstitialAd, which passes it to onCreate; getChartboostAppID
	 * returns this same value.
	 */
	public static String CHARTBOOST_APP_ID = "";
	public static String CHARTBOOST_APP_SIGNATURE = "";
	
	private Activity mainActivity;
	private CustomEventInterstitialListener interstitialListener;
	
	@Override
	public void requestInterstitialAd(CustomEventInterstitialListener listener, Activity activity,String label, String serverParameter,
			MediationAdRequest request, Object customEventExtra)
	{
		Log.v(TAG, "requestInterstitialAd()");
		mainActivity = activity;
        interstitialListener = listener;
        // Passing this as the delegate sends the did* callbacks below to this object.
        Chartboost.sharedChartboost().onCreate(activity, CHARTBOOST_APP_ID, CHARTBOOST_APP_SIGNATURE, this);
	}

	@Override
	public void showInterstitial()
	{
		Log.v(TAG, "ShowInterstitial()");
		// The show goes through the shared instance, and its presentation comes back through
		// didShowInterstitial.
		Chartboost.sharedChartboost().showInterstitial();
	}

	@Override
	public void destroy()
	{
		// After this the delegate callbacks must not fire, because each one dereferences
		// mainActivity and interstitialListener.
		mainActivity = null;
		interstitialListener = null;
	}
	
	@Override
	protected String getChartboostAppID() 
	{
		Log.v(TAG, "getChartboostAppID()" + CHARTBOOST_APP_ID);
		return CHARTBOOST_APP_ID;
	}

	@Override
	protected String getChartboostAppSignature() 
	{
		Log.v(TAG, "getChartboostAppSignature()" + CHARTBOOST_APP_SIGNATURE);
		return CHARTBOOST_APP_SIGNATURE;
	}

	
	
  @Override
  public void didCacheInterstitial(String location) 
  {
	  // Each delegate callback moves to the UI thread before it touches the mediation listener.
	  // The location argument is ignored, so every location is reported the same way.
	  mainActivity.runOnUiThread( new Runnable() 
      {
             public void run() 
             {
            	 Log.v(TAG, "didCacheInterstitial()");
            	 interstitialListener.onReceivedAd();
             }
         });
  }
    
  @Override
  public void didDismissInterstitial(String location) 
  {
	  mainActivity.runOnUiThread( new Runnable() 
      {
             public void run() 
             {
            	 Log.v(TAG, "didDismissInterstitial()");
            	 interstitialListener.onDismissScreen();
             }
         });
  }
  
  @Override
  public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) 
  {
		
		 mainActivity.runOnUiThread( new Runnable() 
	      {
	             public void run() 
	             {
	            	 Log.v(TAG, "didFailToLoadInterstitial()");
	            	 interstitialListener.onFailedToReceiveAd();
	             }
	      });
  }
  
  /**
   * Presentation at any location is reported as onPresentScreen.
   */
  public void didShowInterstitial(String location)
  {
	  mainActivity.runOnUiThread( new Runnable() 
      {
             public void run() 
             {
            	 Log.v(TAG, "didShowInterstitial()");
            	 interstitialListener.onPresentScreen();
             }
         });
  }
}
