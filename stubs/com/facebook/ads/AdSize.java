package com.facebook.ads;

/**
 * Stand-in for the ad SDK, an ad service that is not rebuilt here: the size of a banner.
 */
public class AdSize {
    /** The banner size that MusicListActivity asks for. */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
