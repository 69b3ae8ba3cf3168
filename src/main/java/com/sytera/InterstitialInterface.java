/*
 * Sets out the life cycle of an interstitial ad: create with a key, load, check readiness, then
 * show.
 */
package com.sytera;

public interface InterstitialInterface
{
	/**
	 * Creates an Interstitial view.
	 * @param id
	 */
	public abstract void createInterstitialWithKey(String id);

	/**
	 * Loads an Interstitial view.
	 */
	public abstract void loadInterstitial();

	/**
	 * Displays a previously loaded Interstitial view.
	 */
	public abstract void showInterstitial();

	/**
	 * Checks whether an Interstitial view is ready to be shown.<br>
	 * <br>
	 * false = not ready.<br>
	 * true = ready.
	 */
	public abstract boolean isInterstitialReady();

	/**
	 * Cancels an Interstitial view before it's been shown.
	 */
	public abstract void cancelAutoShowInterstitial();

	/**
	 * Activity lifecycle hooks; AVAdColonyAdapter uses them to start and interrupt its
	 * readiness-polling thread.
	 */
	public abstract void onResume();
	public abstract void onPause();

}
