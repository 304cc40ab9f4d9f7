package com.google.android.exoplayer2.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
    private AspectRatioFrameLayout contentFrame;
    // Shutter covering the video surface while no video is rendered.
    private View shutterView;
    private SubtitleView subtitleLayout;
    private PlaybackControlView controller;
    private ComponentListener componentListener;

    private SimpleExoPlayer player;

    // Whether the playback controls are used.
    private boolean useController;
    // Controller show timeout in milliseconds.
    private int controllerShowTimeoutMs;

    // View onto which video is rendered.
    private View surfaceView;

    private final class ComponentListener implements SimpleExoPlayer.VideoListener,
            TextRenderer.Output, ExoPlayer.EventListener {
        SimpleExoPlayerView playerView;

        // TextRenderer.Output implementation
        @Override
        public void onCues(List<Cue> cues) {
            playerView.subtitleLayout.onCues(cues);
        }

        // SimpleExoPlayer.VideoListener implementation

        @Override
        public void onVideoTracksDisabled() {
            // Covers the surface again.
            playerView.shutterView.setVisibility(VISIBLE);
        }

        @Override
        public void onRenderedFirstFrame() {
            // Uncovers the video surface.
            playerView.shutterView.setVisibility(GONE);
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                               float pixelWidthHeightRatio) {
            // Display aspect ratio is width times pixel ratio over height. For example, 1440x1080
            // at 1.333 gives about 1.777. A zero height falls back to 1 to avoid dividing by zero.
            playerView.contentFrame.setAspectRatio(
                    height == 0 ? 1 : (width * pixelWidthHeightRatio) / height);
        }

        // ExoPlayer.EventListener implementation

        @Override
        public void onLoadingChanged(boolean isLoading) {
            // Do nothing.
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Every player state change re-evaluates the controller timeout without forcing it to
            // show.
            playerView.maybeShowController(false);
        }

        @Override
        public void onPositionDiscontinuity() {
            // Do nothing.
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Do nothing.
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {
            // Do nothing.
        }

    }

    public SimpleExoPlayerView(Context context) {
        super(context);
        // The frame keeps the video's aspect ratio; the shutter covers the surface until a frame shows.
        contentFrame = new AspectRatioFrameLayout(context);
        surfaceView = new SurfaceView(context);
        shutterView = new View(context);
        shutterView.setBackgroundColor(Color.BLACK);
        contentFrame.addView(surfaceView);
        contentFrame.addView(shutterView);
        addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        subtitleLayout = new SubtitleView(context);
        addView(subtitleLayout);
        controller = new PlaybackControlView(context);
        controller.hide();
        addView(controller);
        componentListener = new ComponentListener();
        componentListener.playerView = this;
    }

    /**
     * Refreshes the controller after a state change or user input. It does nothing when controls
     * are unused or no player is set. The timeout becomes 0 (no auto hide) while the playback
     * state is 1 or 4, or while the player does not play when ready.
     */
    private void maybeShowController(boolean isForced) {
        if (!useController || player == null) {
            return;
        }
        int playbackState = player.getPlaybackState();
        // Playback states 1 and 4 are idle and ended.
        boolean showIndefinitely = playbackState == 1
                || playbackState == 4 || !player.getPlayWhenReady();
        // This must be read before setShowTimeoutMs below, because that call overwrites the
        // timeout this reads.
        boolean wasShowingIndefinitely = controller.isVisible() && controller.getShowTimeoutMs() <= 0;
        // Ensure the controller will be shown indefinitely if it was already set or it will be shown
        // indefinitely now.
        controller.setShowTimeoutMs(showIndefinitely ? 0 : controllerShowTimeoutMs);
        // An unforced refresh only shows the controller when it stays up indefinitely now or did
        // so before. A plain state change during playback therefore does not pop it up.
        if (isForced || showIndefinitely || wasShowingIndefinitely) {
            controller.show();
        }
    }

    /**
     * Returns the {@link SimpleExoPlayer} currently set on the view, or null if no player is set.
     */
    public SimpleExoPlayer getPlayer() {
        return player;
    }

    /**
     * Sets the {@link SimpleExoPlayer} to use. The listeners and surface set on a previous player
     * are cleared.
     *
     * @param player The {@link SimpleExoPlayer} to use.
     */
    public void setPlayer(SimpleExoPlayer player) {
        // Setting the same player again is a no-op, so listeners are not detached and reattached.
        if (this.player == player) {
            return;
        }
        // The old player is detached first: its listeners are dropped and its surface is cleared,
        // so it stops rendering into this view.
        if (this.player != null) {
            this.player.setTextOutput(null);
            this.player.setVideoListener(null);
            this.player.removeListener(componentListener);
            this.player.setVideoSurface(null);
        }
        this.player = player;
        // Controls are bound only while in use; setUseController binds them later.
        if (useController) {
            controller.setPlayer(player);
        }
        if (player != null) {
            // The surface is attached only if it is a TextureView or SurfaceView; any other view
            // type gets none.
            if (surfaceView instanceof TextureView) {
                player.setVideoTextureView((TextureView) surfaceView);
            } else if (surfaceView instanceof SurfaceView) {
                player.setVideoSurfaceView((SurfaceView) surfaceView);
            }
            player.setVideoListener(componentListener);
            player.addListener(componentListener);
            player.setTextOutput(componentListener);
            maybeShowController(false);
        } else {
            // With no player, the shutter is shown so no stale frame stays visible.
            shutterView.setVisibility(View.VISIBLE);
            controller.hide();
        }
    }


    /**
     * Sets the resize mode.
     *
     * @param resizeMode The resize mode.
     */
    public void setResizeMode(int resizeMode) {
        contentFrame.setResizeMode(resizeMode);
    }

    /**
     * Gets whether the playback controls can be shown.
     */
    public boolean getUseController() {
        return useController;
    }

    /**
     * Sets whether playback controls are enabled. If set to {@code false} the playback controls are
     * never visible and are disconnected from the player.
     *
     * @param useController If true playback controls are enabled.
     */
    public void setUseController(boolean useController) {
        if (this.useController == useController) {
            return;
        }
        this.useController = useController;
        // Enabling binds the controls to the current player, which may be null. Disabling also
        // unbinds them from it.
        if (useController) {
            controller.setPlayer(player);
        } else {
            controller.hide();
            controller.setPlayer(null);
        }
    }

    /**
     * Sets the {@link PlaybackControlView.VisibilityListener}.
     *
     * @param listener The listener to be notified about visibility changes.
     */
    public void setControllerVisibilityListener(PlaybackControlView.VisibilityListener listener) {
        controller.setVisibilityListener(listener);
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
        return controllerShowTimeoutMs;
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
        this.controllerShowTimeoutMs = controllerShowTimeoutMs;
    }

    /**
     * Sets the fast forward increment.
     *
     * @param fastForwardMs The fast forward increment in milliseconds.
     */
    public void setFastForwardIncrementMs(int fastForwardMs) {
        controller.setFastForwardIncrementMs(fastForwardMs);
    }

    /**
     * Sets the rewind increment.
     *
     * @param rewindMs The rewind increment in milliseconds.
     */
    public void setRewindIncrementMs(int rewindMs) {
        controller.setRewindIncrementMs(rewindMs);
    }



    /**
     * Returns the view onto which video is rendered.
     *
     * @return Either a {@link SurfaceView} or a {@link TextureView}.
     */
    public View getVideoSurfaceView() {
        return surfaceView;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key events reach the controller only while controls are in use.
        return useController ? controller.dispatchKeyEvent(event) : super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN toggles the controller. Every other action and every disabled or
        // playerless case returns false.
        if (!useController || player == null || event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // A tap on a visible controller hides it; otherwise the controller is shown by a forced
        // refresh.
        if (controller.isVisible()) {
            controller.hide();
        } else {
            maybeShowController(true);
        }
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        // Unlike touch, a trackball event always forces a refresh and never toggles.
        if (!useController || player == null) {
            return false;
        }
        maybeShowController(true);
        return true;
    }
}
