/*
 * Stand-in for the activity that Unity's Android export generates, which hosts the Unity engine.
 * Here it is a plain Activity, so the plug-in's activity starts without the engine.
 */
package com.sytera.beatthebadguy;

import android.app.Activity;

public class UnityPlayerNativeActivity extends Activity {
}
