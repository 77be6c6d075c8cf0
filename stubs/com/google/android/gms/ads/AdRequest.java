/*
 * Stand-in for Google's ads SDK (com.google.android.gms.ads), which no registry here serves at a
 * version with `new InterstitialAd(context)`. It holds only what the app calls and asks for no ad.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
