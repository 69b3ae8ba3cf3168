/*
 * Covers two kinds of notification: push registration and delivery, and local notifications shown
 * at once or scheduled after a delay. Each show and schedule call has overloads, with or without
 * an identifier, and clearAllLocalNotifications removes whatever has been scheduled.
 */
package com.sytera;

public interface NotificationInterface
{


	/**
	 * Register app for Push Notifications.
	 * @param senderId
	 * @param serverUrl
	 */
	abstract void registerPushNotificationsWithSenderId(String senderId, String serverUrl);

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
	 * @param ident
	 */
	abstract void showNotification(String title, String message, int ident);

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
	 * @param delay (in seconds)
	 */
	abstract void scheduleLocalNotification(String title, String message, long delay);

	/**
	 * Create a time delayed "one-time" regular notification.
	 * @param title
	 * @param message
	 * @param delay (in seconds)
	 * @param ident
	 */
	abstract void scheduleLocalNotification(String title, String message, long delay, int ident);

	/**
	 * Create a time delayed notification that repeats every interval seconds; 0 makes it "one-time".
	 */
	void scheduleLocalNotification(String title, String message, long delay, int ident, int interval);

	/**
	 * Clears local notifications already scheduled by the scheduleLocalNotification overloads.
	 */
	abstract void clearAllLocalNotifications();

}
