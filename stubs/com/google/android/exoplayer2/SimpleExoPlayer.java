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
        void a(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        /** The first frame was rendered. */
        void a();

        /** Video rendering stopped. */
        void b();
    }

    /** The Surface, SurfaceView or TextureView that video goes to, or null. */
    public Object surface;
    public TextRenderer.Output textOutput;
    public VideoListener videoListener;
    public final List<ExoPlayer.EventListener> eventListeners = new ArrayList<>();

    /** The playback state: 1 idle, 2 buffering, 3 ready, 4 ended. */
    public int a() {
        return 1;
    }

    /** Whether playback goes on when the player is ready. */
    public boolean b() {
        return false;
    }

    public void a(TextRenderer.Output output) {
        textOutput = output;
    }

    public void a(VideoListener listener) {
        videoListener = listener;
    }

    public void a(ExoPlayer.EventListener listener) {
        eventListeners.add(listener);
    }

    public void b(ExoPlayer.EventListener listener) {
        eventListeners.remove(listener);
    }

    public void a(Surface surface) {
        this.surface = surface;
    }

    public void a(TextureView textureView) {
        surface = textureView;
    }

    public void a(SurfaceView surfaceView) {
        surface = surfaceView;
    }
}
