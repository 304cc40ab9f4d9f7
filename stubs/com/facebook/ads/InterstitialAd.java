package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK, an ad service that is not rebuilt here: an interstitial ad that loads at
 * once, with nothing in it, and shows nothing.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Loads the ad: tells the listener at once that it loaded. */
    public void loadAd() {
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    /** Shows the ad: the stand-in shows nothing. */
    public void show() {
    }
}
