package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's player interface, which is not served: its listener.
 */
public interface ExoPlayer {

    interface EventListener {
        /** Loading started or stopped. */
        void onLoadingChanged(boolean isLoading);

        /** Play-when-ready or the playback state (1 idle, 2 buffering, 3 ready, 4 ended) changed. */
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        /** The playback position jumped. */
        void onPositionDiscontinuity();

        void onPlayerError(ExoPlaybackException error);

        void onTimelineChanged(Timeline timeline, Object manifest);
    }
}
