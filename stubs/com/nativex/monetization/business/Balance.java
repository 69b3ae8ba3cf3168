/* Stand-in for a NativeX currency balance. */
package com.nativex.monetization.business;

public class Balance {
}
