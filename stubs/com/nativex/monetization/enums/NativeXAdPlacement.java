/* Stand-in for the NativeX ad placements. */
package com.nativex.monetization.enums;

public enum NativeXAdPlacement {
    Main_Menu_Screen
}
