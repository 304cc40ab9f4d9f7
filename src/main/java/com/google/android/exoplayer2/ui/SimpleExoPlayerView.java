package com.google.android.exoplayer2.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextRenderer;

import java.util.List;

/**
 * A high level view for {@link SimpleExoPlayer} media playbacks. It displays video and subtitles
 * during playback, and displays playback controls using a {@link PlaybackControlView}.
 */
@TargetApi(16)
public final class SimpleExoPlayerView extends FrameLayout {

    // Frame whose aspect ratio follows the video.
    private AspectRatioFrameLayout d;
    // Shutter covering the video surface while no video is rendered.
    private View b;
    private SubtitleView c;
    private PlaybackControlView e;
    private ComponentListener f;

    private SimpleExoPlayer g;

    // Whether the playback controls are used.
    private boolean h;
    // Controller show timeout in milliseconds.
    private int i;

    // View onto which video is rendered.
    private View a;

    private final class ComponentListener implements SimpleExoPlayer.VideoListener,
            TextRenderer.Output, ExoPlayer.EventListener {
        SimpleExoPlayerView a;

        // TextRenderer.Output implementation
        @Override
        public void a(List<Cue> cues) {
            a.c.a(cues);
        }

        // SimpleExoPlayer.VideoListener implementation

        @Override
        public void b() {
            // Covers the surface again.
            a.b.setVisibility(VISIBLE);
        }

        @Override
        public void a() {
            // Uncovers the video surface.
            a.b.setVisibility(GONE);
        }

        @Override
        public void a(int width, int height, int unappliedRotationDegrees,
                               float pixelWidthHeightRatio) {
            // Display aspect ratio is width times pixel ratio over height. For example, 1440x1080
            // at 1.333 gives about 1.777. A zero height falls back to 1 to avoid dividing by zero.
            a.d.setAspectRatio(
                    height == 0 ? 1 : (width * pixelWidthHeightRatio) / height);
        }

        // ExoPlayer.EventListener implementation

        @Override
        public void b(boolean isLoading) {
            // Do nothing.
        }

        @Override
        public void a(boolean playWhenReady, int playbackState) {
            // Every player state change re-evaluates the controller timeout without forcing it to
            // show.
            a.a(false);
        }

        @Override
        public void e() {
            // Do nothing.
        }

        @Override
        public void a(ExoPlaybackException error) {
            // Do nothing.
        }

        @Override
        public void a(Timeline timeline, Object manifest) {
            // Do nothing.
        }

    }

    public SimpleExoPlayerView(Context context) {
        super(context);
        // The frame keeps the video's aspect ratio; the shutter covers the surface until a frame shows.
        d = new AspectRatioFrameLayout(context);
        a = new SurfaceView(context);
        b = new View(context);
        b.setBackgroundColor(Color.BLACK);
        d.addView(a);
        d.addView(b);
        addView(d, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        c = new SubtitleView(context);
        addView(c);
        e = new PlaybackControlView(context);
        e.b();
        addView(e);
        f = new ComponentListener();
        f.a = this;
    }

    /**
     * Refreshes the controller after a state change or user input. It does nothing when controls
     * are unused or no player is set. The timeout becomes 0 (no auto hide) while the playback
     * state is 1 or 4, or while g.b() returns false.
     */
    private void a(boolean isForced) {
        if (!h || g == null) {
            return;
        }
        int playbackState = g.a();
        // Playback states 1 and 4 are idle and ended.
        boolean showIndefinitely = playbackState == 1
                || playbackState == 4 || !g.b();
        // This must be read before setShowTimeoutMs below, because that call overwrites the
        // timeout this reads.
        boolean wasShowingIndefinitely = e.c() && e.getShowTimeoutMs() <= 0;
        // Ensure the controller will be shown indefinitely if it was already set or it will be shown
        // indefinitely now.
        e.setShowTimeoutMs(showIndefinitely ? 0 : i);
        // An unforced refresh only shows the controller when it stays up indefinitely now or did
        // so before. A plain state change during playback therefore does not pop it up.
        if (isForced || showIndefinitely || wasShowingIndefinitely) {
            e.a();
        }
    }

    /**
     * Returns the {@link SimpleExoPlayer} currently set on the view, or null if no player is set.
     */
    public SimpleExoPlayer getPlayer() {
        return g;
    }

    /**
     * Sets the {@link SimpleExoPlayer} to use. The listeners and surface set on a previous player
     * are cleared.
     *
     * @param player The {@link SimpleExoPlayer} to use.
     */
    public void setPlayer(SimpleExoPlayer player) {
        // Setting the same player again is a no-op, so listeners are not detached and reattached.
        if (this.g == player) {
            return;
        }
        // The old player is detached first: its listeners are dropped and its surface is cleared,
        // so it stops rendering into this view.
        if (this.g != null) {
            this.g.a((TextRenderer.Output) null);
            this.g.a((SimpleExoPlayer.VideoListener) null);
            this.g.b(f);
            this.g.a((Surface) null);
        }
        this.g = player;
        // Controls are bound only while in use; setUseController binds them later.
        if (h) {
            e.setPlayer(player);
        }
        if (player != null) {
            // The surface is attached only if it is a TextureView or SurfaceView; any other view
            // type gets none.
            if (a instanceof TextureView) {
                player.a((TextureView) a);
            } else if (a instanceof SurfaceView) {
                player.a((SurfaceView) a);
            }
            player.a((SimpleExoPlayer.VideoListener) f);
            player.a((ExoPlayer.EventListener) f);
            player.a((TextRenderer.Output) f);
            a(false);
        } else {
            // With no player, the shutter is shown so no stale frame stays visible.
            b.setVisibility(View.VISIBLE);
            e.b();
        }
    }


    /**
     * Sets the resize mode.
     *
     * @param resizeMode The resize mode.
     */
    public void setResizeMode(int resizeMode) {
        d.setResizeMode(resizeMode);
    }

    /**
     * Gets whether the playback controls can be shown.
     */
    public boolean getUseController() {
        return h;
    }

    /**
     * Sets whether playback controls are enabled. If set to {@code false} the playback controls are
     * never visible and are disconnected from the player.
     *
     * @param useController If true playback controls are enabled.
     */
    public void setUseController(boolean useController) {
        if (this.h == useController) {
            return;
        }
        this.h = useController;
        // Enabling binds the controls to the current player, which may be null. Disabling also
        // unbinds them from it.
        if (useController) {
            e.setPlayer(g);
        } else {
            e.b();
            e.setPlayer(null);
        }
    }

    /**
     * Sets the {@link PlaybackControlView.VisibilityListener}.
     *
     * @param listener The listener to be notified about visibility changes.
     */
    public void setControllerVisibilityListener(PlaybackControlView.VisibilityListener listener) {
        e.setVisibilityListener(listener);
    }

    /**
     * Returns the playback controls timeout. The playback controls are automatically hidden after
     * this duration of time has elapsed without user input and with playback or buffering in
     * progress.
     *
     * @return The timeout in milliseconds. A non-positive value will cause the controller to remain
     * visible indefinitely.
     */
    public int getControllerShowTimeoutMs() {
        return i;
    }

    /**
     * Sets the playback controls timeout. The playback controls are automatically hidden after this
     * duration of time has elapsed without user input and with playback or buffering in progress.
     *
     * @param controllerShowTimeoutMs The timeout in milliseconds. A non-positive value will cause
     * the controller to remain visible indefinitely.
     */
    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        // The new value is applied only the next time the controller is refreshed, not to a
        // controller already showing.
        this.i = controllerShowTimeoutMs;
    }

    /**
     * Sets the fast forward increment.
     *
     * @param fastForwardMs The fast forward increment in milliseconds.
     */
    public void setFastForwardIncrementMs(int fastForwardMs) {
        e.setFastForwardIncrementMs(fastForwardMs);
    }

    /**
     * Sets the rewind increment.
     *
     * @param rewindMs The rewind increment in milliseconds.
     */
    public void setRewindIncrementMs(int rewindMs) {
        e.setRewindIncrementMs(rewindMs);
    }



    /**
     * Returns the view onto which video is rendered.
     *
     * @return Either a {@link SurfaceView} or a {@link TextureView}.
     */
    public View getVideoSurfaceView() {
        return a;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key events reach the controller only while controls are in use.
        return h ? e.dispatchKeyEvent(event) : super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN toggles the controller. Every other action and every disabled or
        // playerless case returns false.
        if (!h || g == null || event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // A tap on a visible controller calls e.b(); otherwise the controller is shown by a forced
        // refresh.
        if (e.c()) {
            e.b();
        } else {
            a(true);
        }
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        // Unlike touch, a trackball event always forces a refresh and never toggles.
        if (!h || g == null) {
            return false;
        }
        a(true);
        return true;
    }
}
