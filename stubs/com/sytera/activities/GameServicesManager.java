/*
 * Stand-in for the Google Play Games sign-in manager that AVUnityActivity owns: no account service,
 * signIn() simply signs the player in.
 */
package com.sytera.activities;

public class GameServicesManager {
    private boolean signedIn = false;

    public boolean isSignedIn() {
        return signedIn;
    }

    public void signIn() {
        signedIn = true;
    }
}
