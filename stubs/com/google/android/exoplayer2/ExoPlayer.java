package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's player interface, which is not served: its listener, with the names that
 * SimpleExoPlayerView calls.
 */
public interface ExoPlayer {

    interface EventListener {
        /** Loading started or stopped. */
        void b(boolean isLoading);

        /** Play-when-ready or the playback state (1 idle, 2 buffering, 3 ready, 4 ended) changed. */
        void a(boolean playWhenReady, int playbackState);

        /** The playback position jumped. */
        void e();

        void a(ExoPlaybackException error);

        void a(Timeline timeline, Object manifest);
    }
}
