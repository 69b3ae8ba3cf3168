/*
 * Places a Google+ +1 button over the activity's content and lets callers show, hide and move it.
 * The constructor builds the button and a full-screen RelativeLayout on the UI thread, adds that
 * layout to the activity and only then sets buttonCreated. Every other method checks that flag
 * first, so calls made before that task runs, or after button creation failed, do nothing. Show,
 * hide and setPosition each post their work to the UI thread. A click on the button starts sign-in
 * through AVUnityActivity's game services manager when no user is signed in, and otherwise
 * launches the +1 intent.
 */
package com.sytera.googleplus;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.view.Display;
import android.widget.RelativeLayout;

import com.sytera.activities.AVUnityActivity;
import com.google.android.gms.plus.PlusOneButton;

public class PlusOneButtonHandler {
    PlusOneButton plus1Button;
    
    RelativeLayout buttonLayout;
    RelativeLayout mainLayout;
    /**
     * Display height in pixels, read in the constructor's UI-thread task; getProperYPosition flips
     * y against it, so it stays 0 until that task has run.
     */
    private int ScreenHeight = 0;
    private boolean buttonCreated = false;
    
    /**
     * Read each time initialisePlusOneButton runs, so a new value takes effect at the next
     * onResume.
     */
    public static String PLUS_ONE_URL = "http://games.example";
    public static String TAG = "+1 Button";
    
	Activity mainActivity;
    
    public PlusOneButtonHandler(Activity activity)
    {
    	if(activity != null)
    	{
    		mainActivity = activity;
    		mainActivity.runOnUiThread(new Runnable() {
    			public void run() {
    				Display display = mainActivity.getWindowManager().getDefaultDisplay();
    				ScreenHeight = display.getHeight();
    		
    				if(activity != null)
    				{
    					try {
    						// Creation throws Resources.NotFoundException when the device lacks +1
    						// support; returning here leaves buttonCreated false, which turns
    						// every later call into a no-op.
    						plus1Button = new PlusOneButton(activity.getApplicationContext());
    					} catch (Resources.NotFoundException e) {
    					    Log.e(TAG, "User doesn't have +1 support on device");
    					    e.printStackTrace();
    					    return;
    					}
		
    					plus1Button.setAnnotation(0);
		
    	                RelativeLayout.LayoutParams mainLayoutParams
    	                             = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    	                mainLayout =  new RelativeLayout(mainActivity.getApplicationContext());
    	                mainLayout.setLayoutParams(mainLayoutParams);
		
    	                // The overlay fills the screen on top of the existing content, so the
    	                // margins set in setPosition are measured from its top-left corner.
    	                mainActivity.addContentView(mainLayout, mainLayoutParams);	
    	                // Set only after the layout exists, because show, hide and setPosition use
    	                // mainLayout and plus1Button without null checks.
    	                buttonCreated = true;
    	                initialisePlusOneButton();
    				}
    			}
    			});
    	}
    }
    
    private void initialisePlusOneButton() {
    	if(buttonCreated)
    	{
			plus1Button.initialize(PLUS_ONE_URL,  new PlusOneButton.OnPlusOneClickListener() {
			      @Override
			      public void onPlusOneClick(Intent intent) {
			    	  // A +1 needs a signed-in user; sign in first if there is none.
			    	  if(!AVUnityActivity.CurrentInstance.getGameServicesManager().isSignedIn())
			    		  AVUnityActivity.CurrentInstance.getGameServicesManager().signIn();
			    	  else
			    	  {
				    	// Request code 1 identifies this result when it comes back to the
				    	// activity's onActivityResult.
				    	mainActivity.startActivityForResult(intent, 1);
			    	  }
			      }
			    });
    	}
	}
    
    public void onResume()
    {	
    	// Refresh the state of the +1 button each time the activity receives focus.
    	initialisePlusOneButton();
    }
    
    public void show()
    {
    	if(buttonCreated)
    	{
	    	mainActivity.runOnUiThread(new Runnable() {
	            public void run() 
	            {
	            	Log.v(TAG,"show()");
	            	// A view can have only one parent, so adding the button again while attached
	            	// would throw; this check makes repeated show calls do nothing.
	            	if(plus1Button.getParent() == null)
	            		mainLayout.addView(plus1Button);
	            }
			});
    	}
    }
    
    public void hide()
    {
    	if(buttonCreated)
    	{
	    	mainActivity.runOnUiThread(new Runnable() {
	            public void run() 
	            {
	            	Log.v(TAG,"hide()");
	            	// Removing only when attached lets hide be called any number of times.
	            	if(plus1Button.getParent() != null)
	            		mainLayout.removeView(plus1Button);
	            }
			});
    	}
    }
    
    public void setPosition(final float x, final float y)
    {
    	if(buttonCreated)
    	{
	    	mainActivity.runOnUiThread(new Runnable() {
	            public void run() 
	            {
	            	Log.v(TAG,"setPosition(" + x + ", " + y+ ")");
	            	// Fresh params on every call: the button keeps its natural size and is placed
	            	// only by its left and top margins.
	            	RelativeLayout.LayoutParams params
	                = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	            	
	            	params.leftMargin = getProperXPosition(x);
	            	params.topMargin = getProperYPosition(y);
	            	
	            	Log.v(TAG,"setPosition(" + params.leftMargin + ", " + params.topMargin+ ") Actual");
	    	        plus1Button.setLayoutParams(params);
	            }
			});
    	}
    }
    
    private int getProperXPosition(float x)
    {
    	// Shifts left by a fixed 19 pixels; for example x = 100 gives a left margin of 81.
    	return (int)x - 19;	
    }
    
    // Converts a bottom-up y coordinate to a top margin.
    private int getProperYPosition(float y)
    {
    	// The cast truncates after subtracting from the height; for example ScreenHeight 1080 and
    	// y = 200.7 gives (int)879.3 = 879, minus 12 = 867.
    	return (int)(ScreenHeight - y) - 12;	
    }
}
