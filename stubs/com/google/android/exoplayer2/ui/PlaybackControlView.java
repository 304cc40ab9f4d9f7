package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Stand-in for ExoPlayer's playback controls, which are not served: a FrameLayout with no buttons of
 * its own that shows and hides, hides itself the show timeout after it shows when that is positive,
 * and tells its listener of each change. It holds the player and the seek increments it is given.
 */
public class PlaybackControlView extends FrameLayout {

    public interface VisibilityListener {
        /** The controls' visibility changed to the given View visibility. */
        void onVisibilityChange(int visibility);
    }

    private final Runnable hideAction = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    private VisibilityListener visibilityListener;
    private SimpleExoPlayer player;
    private int showTimeoutMs = 5000;
    private int fastForwardMs;
    private int rewindMs;

    public PlaybackControlView(Context context) {
        super(context);
    }

    /** Shows the controls. */
    public void show() {
        if (!isVisible()) {
            setVisibility(VISIBLE);
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChange(VISIBLE);
            }
        }
        removeCallbacks(hideAction);
        if (showTimeoutMs > 0) {
            postDelayed(hideAction, showTimeoutMs);
        }
    }

    /** Hides the controls. */
    public void hide() {
        removeCallbacks(hideAction);
        if (isVisible()) {
            setVisibility(GONE);
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChange(GONE);
            }
        }
    }

    /** Whether the controls show. */
    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    public int getShowTimeoutMs() {
        return showTimeoutMs;
    }

    public void setShowTimeoutMs(int showTimeoutMs) {
        this.showTimeoutMs = showTimeoutMs;
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }

    public void setVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    public void setFastForwardIncrementMs(int fastForwardMs) {
        this.fastForwardMs = fastForwardMs;
    }

    public void setRewindIncrementMs(int rewindMs) {
        this.rewindMs = rewindMs;
    }
}
