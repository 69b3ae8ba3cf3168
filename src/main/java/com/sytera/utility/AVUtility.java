package com.sytera.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.sytera.activities.AVUnityActivity;
import com.sytera.beatthebadguy.BuildConfig;
import com.unity3d.player.UnityPlayer;

/**
 * Debug output, safe messages to Unity, native dialogs and the network check shared by the plug-in.
 */
public class AVUtility
{
	private static final String TAG = "AVUtility";

	/**
	 * On in debug builds: debug output is logged and AdColony runs its test zone.
	 */
	public static boolean LogDebugOut = BuildConfig.DEBUG;

	public static void DebugOut(String msg)
	{
		if (LogDebugOut)
			Log.d(TAG, msg);
	}

	/**
	 * Sends a message to Unity, logging instead of throwing when Unity can't take it.
	 */
	public static void UnitySendMessageSafe(String gameObject, String method, String message)
	{
		try
		{
			UnityPlayer.UnitySendMessage(gameObject, method, message);
		}
		catch (Throwable ex)
		{
			Log.w(TAG, "UnitySendMessage " + gameObject + "." + method + " failed: " + ex);
		}
	}

	public static void MakeNativeDialogBox(final String title, final String message)
	{
		AVUnityActivity.CurrentInstance.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				new AlertDialog.Builder(AVUnityActivity.CurrentInstance).setTitle(title).setMessage(message)
						.setPositiveButton("OK", null).show();
			}
		});
	}

	public static boolean HasInternet(Activity activity)
	{
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
