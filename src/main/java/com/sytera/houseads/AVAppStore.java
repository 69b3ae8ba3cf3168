/*
 * Builds a custom store overlay with two pages: a more-games web page, and an exit page shown with
 * a quit prompt offering Exit, No and Rate buttons. LoadCustomAppStore builds the views once on
 * the UI thread, adds this layout over the activity content, starts both WebViews loading and
 * starts a background thread that fetches the package the Exit button opens. The two Show methods
 * allow one page at a time through the showing flags, load on demand and attach the chosen
 * WebView; HideCustomAppStore detaches it and clears both flags. If the container is null when
 * showing, the view tree is torn down and rebuilt.
 */
package com.sytera.houseads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class AVAppStore extends RelativeLayout 
{	
	/**
	 * Written by the background thread started in LoadCustomAppStore and read by the Exit click
	 * listener on the UI thread; null until that thread finishes.
	 */
	private String latestGamePackage;
	private static final String DEFAULT_GAME_PACKAGE = "com.sytera.angrygranrun";
	/**
	 * Set before the UI work is posted so a second call cannot queue a second build;
	 * RecreateCustomAppStore clears it to allow a rebuild.
	 */
	private boolean appStoreLoaded = false;
	
	final private Activity m_Activity;
	
	private LinearLayout m_AppStoreLinearLayout;

	private WebView moreGamesStoreView; 
	private WebView backButtonStoreView;
	
	/**
	 * The Show methods keep these two from both being true; they are set and cleared on the
	 * calling thread, before the matching UI work runs.
	 */
	private boolean moreGamesStoreShowing = false;
	private boolean backButtonStoreShowing = false;
	
	protected LinearLayout baseHold;
	private RelativeLayout m_MainLayout;
	private int m_screenHeight;
	
	public AVAppStore(Activity activity) {
		super(activity);
		
		Display display = activity.getWindowManager().getDefaultDisplay();
		
		// Keeps the shorter side of the display, so the value is the landscape height; for example
		// 1080 by 1920 gives 1080.
		m_screenHeight = display.getHeight() > display.getWidth() ? display.getWidth() : display.getHeight();
		m_Activity = activity;
	}
	
	/**
	 * Does nothing when neither page is showing, since HideCustomAppStore checks the flags.
	 */
	public void onBackPressed()
	{
		HideCustomAppStore();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	public void LoadCustomAppStore(final String packageId, final boolean isAmazon)
	{
		if(!appStoreLoaded)
		{
			Log.w("AVAppStore", "Preloading Custom App Store");
			appStoreLoaded = true;
			//Call Preloading on the UI Thread.
			m_Activity.runOnUiThread(new Runnable() {
	            public void run() 
	        	{					
	                LinearLayout.LayoutParams params 
	                  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	                m_MainLayout = new RelativeLayout(m_Activity.getApplicationContext());
	                m_MainLayout.setLayoutParams(params);
	                
	                baseHold = new LinearLayout(m_Activity);
	                baseHold.setOrientation(LinearLayout.VERTICAL);
	                
	                RelativeLayout.LayoutParams baseParams
                    	= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            		// Pins the quit prompt to the bottom of this RelativeLayout once
            		// ShowCustomAppStoreView adds it there.
            		baseParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            		baseHold.setLayoutParams(baseParams);
	                
	                TextView askText = new TextView(m_Activity);
	                askText.setText("Are you sure you want to quit?");
	                askText.setTextColor(Color.BLACK);
	                LinearLayout.LayoutParams askParams
	                = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	                askText.setLayoutParams(askParams);
	                askText.setGravity(Gravity.CENTER_HORIZONTAL);
	                
	                baseHold.addView(askText);
	                
	                LinearLayout exit = new LinearLayout(m_Activity);
	                LinearLayout no = new LinearLayout(m_Activity);
	                LinearLayout rate = new LinearLayout(m_Activity);
	                
	                exit.setGravity(Gravity.CENTER);
	                no.setGravity(Gravity.CENTER);
	                rate.setGravity(Gravity.CENTER);

	                Resources res = m_Activity.getResources();
	                
	                // Drawables are looked up by name at run time, so the names must match
	                // resources in the app package.
	                int exitbutton = res.getIdentifier("exitbutton", "drawable", m_Activity.getPackageName());
	                int otherbutton = res.getIdentifier("otherbutton", "drawable", m_Activity.getPackageName());
	                
	                exit.setBackgroundResource(exitbutton);
	                no.setBackgroundResource(otherbutton);
	                rate.setBackgroundResource(otherbutton);
	                
	                LinearLayout buttonHold = new LinearLayout(m_Activity);
	                buttonHold.setLayoutParams(baseParams);
	                buttonHold.addView(exit);
	                buttonHold.addView(no);
	                buttonHold.addView(rate);
	                baseHold.addView(buttonHold);

	                // Each button is 11 percent of m_screenHeight tall and has weight 1, so the
	                // three share the row equally; for example 1080 gives (int)118.8 = 118 pixels.
	                LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(m_screenHeight * 0.11f), 1.0f);
	                exit.setLayoutParams(buttonParams);
	                no.setLayoutParams(buttonParams);
	                rate.setLayoutParams(buttonParams);
	                
	                TextView noText = new TextView(m_Activity);
	                noText.setText("No");
	                noText.setTextColor(Color.BLACK);
	                no.addView(noText);

	                TextView rateText = new TextView(m_Activity);
	                rateText.setText("Rate it");
	                rateText.setTextColor(Color.BLACK);
	                rate.addView(rateText);

	                TextView exitText = new TextView(m_Activity);
	                exitText.setText("Exit & Try our new game!");
	                exitText.setTextColor(Color.BLACK);
	                exit.addView(exitText);

	                m_AppStoreLinearLayout = new LinearLayout(m_Activity.getApplicationContext());
	                m_AppStoreLinearLayout.setLayoutParams(params);
	                m_MainLayout.addView(m_AppStoreLinearLayout);
	                // The container tree sits inside this view, which then goes over the activity
	                // content; neither WebView is attached yet, because the Show methods add them.
	                AVAppStore.this.addView(m_MainLayout);
	                
	                m_AppStoreLinearLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
	        		m_Activity.addContentView(AVAppStore.this, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
	        		
	                moreGamesStoreView = new WebView(m_Activity);
	        		moreGamesStoreView.getSettings().setJavaScriptEnabled(true);
	        		// The path segment picks the amazon or android store from isAmazon, and
	        		// packageId is passed as the game parameter.
	        		String urlToLoad = "http://games.example/a/websites/moregames/" + (isAmazon ? "amazon" : "android") + "/store.php?service=sytera&game=" + packageId;
	        		moreGamesStoreView.loadUrl(urlToLoad);
	        		Log.v("AVAppStore", "More Games: " + urlToLoad);
	        		
	        		LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	        		moreGamesStoreView.setLayoutParams(webViewParams);
	        		
	        		backButtonStoreView = new WebView(m_Activity);
	        		backButtonStoreView.getSettings().setJavaScriptEnabled(true);
	        		
	        		no.setOnClickListener(new OnClickListener() {
	        			public void onClick(View v) {
	        				// No only sends PageResponse with "none" to the Unity object
	        				// CustomAppStorePage; the overlay itself is not removed here.
	        				UnityPlayer.UnitySendMessage("CustomAppStorePage", "PageResponse", "none");
	        			}
	        		});
	        		
	        		rate.setOnClickListener(new OnClickListener() {
	        			public void onClick(View v) {
	        				UnityPlayer.UnitySendMessage("CustomAppStorePage", "PageResponse", "none");
	        				Intent myIntent;
	           				// Opens this app's own store listing, found by its package name.
	           				myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + m_Activity.getPackageName()));
	        				m_Activity.startActivity(myIntent);
	        			}
	        		});
	        		
	        		exit.setOnClickListener(new OnClickListener() {
	        			public void onClick(View v) {
	        				Intent myIntent;
	           				// Until the background lookup answers, the default game is opened.
	           				myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + (latestGamePackage != null ? latestGamePackage : DEFAULT_GAME_PACKAGE)));
	        				m_Activity.startActivity(myIntent);
	        				// Finishing the activity after starting the store intent makes Exit
	        				// both open the other game and quit.
	        				m_Activity.finish();
	        			}
	        		});
	        		
	        		urlToLoad = "http://games.example/a/websites/moregames/" + (isAmazon ? "amazon" : "android") + "/exit.php?service=sytera&game=" + packageId;
	        		backButtonStoreView.loadUrl(urlToLoad);
	        		Log.v("AVAppStore", "Exit Page: " + urlToLoad);
	        		backButtonStoreView.setLayoutParams(webViewParams);
	        	}
			});
			
			// get latest package from online
	        Runnable r = new Runnable() {
	               public void run() {
	            	   // Runs on its own thread because getUrlText blocks on the network.
	            	   latestGamePackage = getLatestGamePackageName(isAmazon);
	               }
	           };
	           
		    Thread t = new Thread(r);
		    t.start();
		}
	}
	
	public void ShowBackButtonAppStore(final String packageId, final boolean isAmazon)
	{
		// Refuses while either page is up, so a second Show call is ignored until
		// HideCustomAppStore runs.
		if(!moreGamesStoreShowing && !backButtonStoreShowing)
		{
			backButtonStoreShowing = true;
			// Loading posts its build to the UI thread before the show task below is posted, or
			// runs it at once when already on the UI thread, so the views exist when
			// ShowCustomAppStoreView runs.
			if(!appStoreLoaded)
				LoadCustomAppStore(packageId, isAmazon);
				
			m_Activity.runOnUiThread(new Runnable() {
	            public void run() 
	        	{
			        try
			        {
			        	// backButtonStoreView is read inside this task, after the build has
			        	// assigned it.
			        	ShowCustomAppStoreView(packageId, isAmazon, backButtonStoreView, true);
			        }
			        catch(Exception e)
			        {
			        }
	        	}
			});
		}
	}
	
	public void ShowMoreGamesAppStore(final String packageId, final boolean isAmazon)
	{
		if(!moreGamesStoreShowing  && !backButtonStoreShowing)
		{
			moreGamesStoreShowing = true;
			if(!appStoreLoaded)
				LoadCustomAppStore(packageId, isAmazon);
				
			m_Activity.runOnUiThread(new Runnable() {
	            public void run() 
	        	{
			        try
			        {
			        	ShowCustomAppStoreView(packageId, isAmazon, moreGamesStoreView, false);
			        }
			        catch(Exception e)
			        {
			        }
	        	}
			});
		}
	}
	

	/**
	 * Attaches viewToShow to the store container and, for the exit page, adds the quit prompt on
	 * top. When the container is null it calls RecreateCustomAppStore instead, and the page is not
	 * attached on that path. An exception from addView is caught and logged.
	 */
	void  ShowCustomAppStoreView(final String packageId, final boolean isAmazon, final WebView viewToShow, final boolean showButtons)
	{
		m_Activity.runOnUiThread(new Runnable() {
			public void run() {
				try
				{
					if(m_AppStoreLinearLayout != null)
					{			
						m_AppStoreLinearLayout.addView(viewToShow);
						
						if(showButtons)
		                	AVAppStore.this.addView(baseHold);
					}
					else
					{
						RecreateCustomAppStore(packageId, isAmazon);
					}
				}
				catch (Exception e)	{
					Log.w("AVAppStore", "Exception observed when trying to show Custom App Store: " + e.getMessage());
					e.printStackTrace();
		
				}
			}
		});
	}
	
	public void HideCustomAppStore()
	{
		if(moreGamesStoreShowing || backButtonStoreShowing)
		{
			WebView wv;
			
			// Picks the WebView matching the flag that is set.
			if(moreGamesStoreShowing)
				wv = moreGamesStoreView;
			else
				wv = backButtonStoreView;
			
			// Flags are cleared at once on the calling thread, so a Show call can proceed before
			// the removal task has run.
			backButtonStoreShowing = false;
			moreGamesStoreShowing = false;
			
			final WebView webViewToHide = wv;
			m_Activity.runOnUiThread(new Runnable() {
				public void run() {
					
					try
					{
						if(m_AppStoreLinearLayout != null)
						{
							// The quit prompt is attached only for the exit page, so it is removed
							// only when it has a parent.
							if(baseHold.getParent() != null)
								AVAppStore.this.removeView(baseHold);
							
							m_AppStoreLinearLayout.removeView(webViewToHide);
						}
					}
					catch (Exception e)	{
						Log.w("AVAppStore", "Exception observed when trying to hide Custom App Store: " + e.getMessage());
						e.printStackTrace();
			
					}
				}
			});
		}
	}
	
	/**
	 * Drops the container tree and clears appStoreLoaded so that LoadCustomAppStore builds
	 * everything again, including both WebViews and the background package lookup.
	 */
	private void RecreateCustomAppStore(final String packageId, final boolean isAmazon)
	{
		m_Activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if(m_AppStoreLinearLayout != null)
				{
					m_AppStoreLinearLayout.removeAllViews();
					m_AppStoreLinearLayout = null;
				}
				
				if(m_MainLayout != null)
				{
					m_MainLayout.removeAllViews();
					m_MainLayout = null;
				}
				
				appStoreLoaded = false;
				LoadCustomAppStore(packageId, isAmazon);
			}
		});

	}
	
	/**
	 * Pulls the first value after the text package":" by splitting strings rather than parsing
	 * JSON; for the response {"package":"a.b"}, the part after the key is a.b"} and splitting that
	 * on a quote gives a.b. A network error or a response without that key returns
	 * DEFAULT_GAME_PACKAGE.
	 */
	private static String getLatestGamePackageName(boolean amazon)
	{
		String jsonReqUrl = "http://games.example/a/websites/moregames/" + (amazon ? "amazon" : "android") + "/json.php?service=sytera";
		String response = null;
		
		try {
			response = getUrlText(jsonReqUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(response != null)
		{
			String[] split = response.split("package\":\"");

			if(split.length > 1)
			{
				split = split[1].split("\"");
				// An empty value, as in "package":"", returns an empty string rather than the
				// default.
				if(split.length > 0)
					return split[0];
			}
		}
		
		return DEFAULT_GAME_PACKAGE;
	}
	
	/**
	 * Reads the whole response and throws any connection or read failure to the caller; the reader
	 * is closed in finally even when reading fails.
	 */
	private static String getUrlText(String url) throws Exception 
	{
	    URL website = new URL(url);
	    URLConnection connection = website.openConnection();
	    BufferedReader in = 
	    	new BufferedReader(new InputStreamReader(connection.getInputStream()));

	    StringBuilder response = new StringBuilder();
	    String inputLine;

	    try {
	        // Lines are joined with no separator, so line breaks in the response are dropped.
	        while ((inputLine = in.readLine()) != null) 
	            response.append(inputLine);
	    } finally {
	        in.close();
	    }

	    return response.toString();
	}
}
