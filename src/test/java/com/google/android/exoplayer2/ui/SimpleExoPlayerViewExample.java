package com.google.android.exoplayer2.ui;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Example: a SimpleExoPlayerView in an activity, handed a player, with its controller on; two touches
 * show the controller and hide it again. Run: mvn -B test -Dtest=SimpleExoPlayerViewExample
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleExoPlayerViewExample {

    @Test
    public void showAndHideTheControllerByTouch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleExoPlayerView view = new SimpleExoPlayerView(activity);
        activity.setContentView(view);
        view.setPlayer(new SimpleExoPlayer());
        view.setUseController(true);
        view.setControllerVisibilityListener(new PlaybackControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {
                System.out.println("Controller " + (visibility == View.VISIBLE ? "shown" : "hidden"));
            }
        });
        for (int touch = 0; touch < 2; touch++) {
            long now = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        }
    }
}
