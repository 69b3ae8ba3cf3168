/*
 * Stand-in for AdColony's rewarded video ad: ready while its zone is configured and it has not been
 * shown. show() plays a ready ad at once (started, then finished); an unready one only finishes,
 * with no fill.
 */
package com.jirbo.adcolony;

public class AdColonyV4VCAd extends AdColonyAd {
    private final String zoneId;
    private AdColonyAdListener listener;

    public AdColonyV4VCAd(String zoneId) {
        this.zoneId = zoneId;
    }

    public AdColonyV4VCAd withListener(AdColonyAdListener listener) {
        this.listener = listener;
        return this;
    }

    public boolean isReady() {
        return !shown && AdColony.isConfigured(zoneId);
    }

    public void show() {
        if (isReady()) {
            shown = true;
            listener.onAdColonyAdStarted(this);
        } else {
            noFill = true;
        }
        listener.onAdColonyAdAttemptFinished(this);
    }
}
