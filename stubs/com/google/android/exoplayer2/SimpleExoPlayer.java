package com.google.android.exoplayer2;

import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;

import com.google.android.exoplayer2.text.TextRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ExoPlayer's SimpleExoPlayer, which is not served. A player is not rebuilt here: this
 * one plays nothing and stays idle, and holds the surface and the listeners that it is given.
 */
public class SimpleExoPlayer implements ExoPlayer {

    public interface VideoListener {
        /** The video's size changed. */
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        /** The first frame was rendered. */
        void onRenderedFirstFrame();

        /** Video rendering stopped. */
        void onVideoTracksDisabled();
    }

    /** The Surface, SurfaceView or TextureView that video goes to, or null. */
    public Object surface;
    public TextRenderer.Output textOutput;
    public VideoListener videoListener;
    public final List<ExoPlayer.EventListener> eventListeners = new ArrayList<>();

    /** The playback state: 1 idle, 2 buffering, 3 ready, 4 ended. */
    public int getPlaybackState() {
        return 1;
    }

    /** Whether playback goes on when the player is ready. */
    public boolean getPlayWhenReady() {
        return false;
    }

    public void setTextOutput(TextRenderer.Output output) {
        textOutput = output;
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public void addListener(ExoPlayer.EventListener listener) {
        eventListeners.add(listener);
    }

    public void removeListener(ExoPlayer.EventListener listener) {
        eventListeners.remove(listener);
    }

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
    }

    public void setVideoTextureView(TextureView textureView) {
        surface = textureView;
    }

    public void setVideoSurfaceView(SurfaceView surfaceView) {
        surface = surfaceView;
    }
}
