package com.facebook.ads;

/**
 * Stand-in for the ad SDK, an ad service that is not rebuilt here: what an interstitial ad tells
 * its listener.
 */
public interface InterstitialAdListener {
    /** The ad loaded. */
    void a(Ad ad);

    /** The ad failed; the stand-in never sends it. */
    void a(Ad ad, AdError error);

    /** Further ad events, which the stand-in never sends. */
    void b(Ad ad);

    void c(Ad ad);

    void d(Ad ad);
}
