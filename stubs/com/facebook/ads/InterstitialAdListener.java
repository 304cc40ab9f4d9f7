package com.facebook.ads;

/**
 * Stand-in for the ad SDK, an ad service that is not rebuilt here: what an interstitial ad tells
 * its listener.
 */
public interface InterstitialAdListener {
    /** The ad loaded. */
    void onAdLoaded(Ad ad);

    /** The ad failed; the stand-in never sends it. */
    void onError(Ad ad, AdError error);

    /** Further ad events, which the stand-in never sends. */
    void onAdClicked(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
