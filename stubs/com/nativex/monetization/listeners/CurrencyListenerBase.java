/* Stand-in for the NativeX currency listener base. */
package com.nativex.monetization.listeners;

public interface CurrencyListenerBase {
}
