/*
 * Stand-in for AdColony's rewarded video ad: ready while its zone is configured and it has not been
 * shown. show() plays a ready ad at once (started, then finished, shown); an unready one only
 * finishes, with no fill.
 */
package com.jirbo.adcolony;

public class AdColonyV4VCAd extends AdColonyAd {
    private final String zoneId;
    private AdColonyAdListener listener;
    private volatile boolean played = false;

    public AdColonyV4VCAd(String zoneId) {
        this.zoneId = zoneId;
    }

    public AdColonyV4VCAd withListener(AdColonyAdListener listener) {
        this.listener = listener;
        return this;
    }

    public boolean isReady() {
        return !played && AdColony.isConfigured(zoneId);
    }

    @Override
    public int getAvailableViews() {
        return isReady() ? 1 : 0;
    }

    public void show() {
        shown = isReady();
        noFill = !shown;
        if (shown) {
            played = true;
            listener.onAdColonyAdStarted(this);
        }
        listener.onAdColonyAdAttemptFinished(this);
    }
}
