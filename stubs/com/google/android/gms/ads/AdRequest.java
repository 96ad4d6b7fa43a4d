// Stand-in for Google Play Services ads, which no registry here serves: only what the app calls.
package com.google.android.gms.ads;

/**
 * An ad request; it carries nothing, since no ad server exists here.
 */
public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
