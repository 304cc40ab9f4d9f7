package com.facebook.ads;

/**
 * Stand-in for the ad SDK, an ad service that is not rebuilt here: why an ad failed. The stand-in
 * never fails.
 */
public class AdError {
}
