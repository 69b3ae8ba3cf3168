/*
 * Covers two kinds of notification: push registration and delivery, and local notifications shown
 * at once or scheduled after a delay. Each show and schedule call has overloads, with or without
 * an icon id, and clearAllLocalNotifications removes whatever has been scheduled.
 */
package com.sytera;

public interface NotificationInterface
{


	/**
	 * Register app for Push Notifications.
	 * @param projectNumber
	 * @param flurryKey
	 */
	abstract void registerPushNotificationsWithSenderId(String projectNumber, String flurryKey);

	/**
	 * Show a regular Notification alert.
	 * @param title
	 * @param message
	 */
	abstract void showNotification(String title, String message);

	/**
	 * Show a regular Notification alert.
	 * @param title
	 * @param message
	 * @param icon
	 */
	abstract void showNotification(String title, String message, int icon);

	/**
	 * Check if the app is registered for Push Notifications.
	 * @return true/false
	 */
	abstract boolean isPushRegistered();

	/**
	 * Unregister the app from recieving Push Notifications.
	 */
	abstract void unregisterPushNotications();

	/**
	 * Create a time delayed "one-time" regular notification.
	 * @param title
	 * @param message
	 * @param delay (in ms)
	 */
	abstract void scheduleLocalNotification(String title, String message, long delay);

	/**
	 * Create a time delayed "one-time" regular notification.
	 * @param title
	 * @param message
	 * @param delay (in ms)
	 * @param icon
	 */
	abstract void scheduleLocalNotification(String title, String message, long delay, int icon);

	/**
	 * A five-argument overload that names its timing parameter interval rather than delay, and
	 * adds an int extra beyond the icon.
	 */
	void scheduleLocalNotification(String title, String message, long interval, int icon, int extra);

	/**
	 * Clears local notifications already scheduled by the scheduleLocalNotification overloads.
	 */
	abstract void clearAllLocalNotifications();

}
