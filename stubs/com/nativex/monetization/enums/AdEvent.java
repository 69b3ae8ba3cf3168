/* Stand-in for the NativeX ad events. */
package com.nativex.monetization.enums;

public enum AdEvent {
    FETCHED, DISMISSED
}
