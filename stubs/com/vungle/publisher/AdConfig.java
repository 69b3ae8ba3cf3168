/* Stand-in for the Vungle play settings; the stand-in plays the same whatever they are. */
package com.vungle.publisher;

public class AdConfig {
    public void setSoundEnabled(boolean soundEnabled) {
    }

    public void setOrientation(Orientation orientation) {
    }

    public void setIncentivized(boolean incentivized) {
    }
}
