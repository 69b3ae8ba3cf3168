package com.sytera.activities;

import com.sytera.notifications.NotificationsHandler;

/**
 * The receiver that AVNotifications' alarms fire. Their intents carry the title, message and
 * identifier extras that NotificationsHandler reads, so it shows them the same way.
 */
public class AlarmReceiver extends NotificationsHandler {
}
