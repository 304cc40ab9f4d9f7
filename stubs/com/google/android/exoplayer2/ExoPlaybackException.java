package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's playback error, which is not served: the type that ExoPlayer.EventListener
 * is told of.
 */
public final class ExoPlaybackException extends Exception {
}
