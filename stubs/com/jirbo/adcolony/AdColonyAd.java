/*
 * Stand-in for an AdColony ad and the outcome of its last show attempt.
 */
package com.jirbo.adcolony;

public class AdColonyAd {
    boolean shown = false;
    boolean noFill = false;

    public boolean shown() {
        return shown;
    }

    public boolean noFill() {
        return noFill;
    }

    public int getAvailableViews() {
        return 0;
    }
}
