package com.google.android.exoplayer2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SimpleExoPlayerViewTest {

    /** A player that reports the given state, as a real one would while it loads and plays. */
    private static SimpleExoPlayer player(final int state, final boolean playWhenReady) {
        return new SimpleExoPlayer() {
            @Override
            public int getPlaybackState() {
                return state;
            }

            @Override
            public boolean getPlayWhenReady() {
                return playWhenReady;
            }
        };
    }

    private final SimpleExoPlayerView view = new SimpleExoPlayerView(RuntimeEnvironment.getApplication());
    private final PlaybackControlView controller = (PlaybackControlView) view.getChildAt(2);

    private boolean touch() {
        long now = SystemClock.uptimeMillis();
        return view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void setPlayerHandsOverSurfaceAndListeners() {
        SimpleExoPlayer first = new SimpleExoPlayer();
        SimpleExoPlayer second = new SimpleExoPlayer();
        view.setPlayer(first);
        assertSame(view.getVideoSurfaceView(), first.surface);
        assertTrue(first.videoListener != null && first.textOutput != null && first.eventListeners.size() == 1);

        view.setPlayer(second);
        assertSame(view.getVideoSurfaceView(), second.surface);
        assertTrue(second.videoListener != null && second.eventListeners.size() == 1);
        assertTrue(first.surface == null && first.videoListener == null && first.textOutput == null);
        assertTrue(first.eventListeners.isEmpty());

        second.videoListener.onRenderedFirstFrame();
        View shutter = ((AspectRatioFrameLayout) view.getChildAt(0)).getChildAt(1);
        assertEquals(View.GONE, shutter.getVisibility());
        view.setPlayer(null);
        assertEquals(View.VISIBLE, shutter.getVisibility());
    }

    @Test
    public void touchesToggleTheControllerOnlyWhenUsedWithAPlayer() {
        assertFalse(touch());
        view.setUseController(true);
        assertFalse(touch());
        view.setPlayer(player(3, true));
        assertTrue(touch());
        assertTrue(controller.isVisible());
        assertTrue(touch());
        assertFalse(controller.isVisible());
        view.setUseController(false);
        assertFalse(touch());
        assertFalse(controller.isVisible());
    }

    @Test
    public void controllerStaysUpUnlessPlaying() {
        view.setControllerShowTimeoutMs(3000);
        view.setUseController(true);
        int[][] states = {{1, 1}, {4, 1}, {3, 0}, {3, 1}, {2, 1}};
        int[] timeouts = {0, 0, 0, 3000, 3000};
        for (int i = 0; i < states.length; i++) {
            view.setPlayer(player(states[i][0], states[i][1] == 1));
            controller.hide();
            touch();
            assertEquals(timeouts[i], controller.getShowTimeoutMs());
        }
    }

    @Test
    public void videoSizeSetsTheFrameRatio() {
        SimpleExoPlayer player = new SimpleExoPlayer();
        view.setPlayer(player);
        AspectRatioFrameLayout frame = (AspectRatioFrameLayout) view.getChildAt(0);
        int spec = View.MeasureSpec.makeMeasureSpec(1777, View.MeasureSpec.EXACTLY);
        player.videoListener.onVideoSizeChanged(1440, 1080, 0, 1.333f);
        frame.measure(spec, spec);
        assertEquals(1000, frame.getMeasuredHeight(), 1);
        player.videoListener.onVideoSizeChanged(1440, 0, 0, 1f);
        frame.measure(spec, spec);
        assertEquals(1777, frame.getMeasuredHeight());
    }
}
