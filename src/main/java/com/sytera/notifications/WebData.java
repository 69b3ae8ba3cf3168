package com.sytera.notifications;

/**
 * Request parameters for WebAccess.sendRequest, which does not use them.
 */
public class WebData {
}
