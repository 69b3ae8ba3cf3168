/*
 * Subclass of UnityPlayerNativeActivity that adds no members of its own.
 */
package com.sytera.beatthebadguy;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {
}
