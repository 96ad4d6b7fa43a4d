// Stand-in for Google Play Services ads, which no registry here serves: only what the app calls.
package com.google.android.gms.ads;

/**
 * Receives an ad's events; every default does nothing.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
