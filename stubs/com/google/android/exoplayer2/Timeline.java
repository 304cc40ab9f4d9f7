package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's timeline of the media, which is not served: the type that
 * ExoPlayer.EventListener is told of.
 */
public abstract class Timeline {
}
