/*
 * Opens YourCreationActivity from home's creation button as a returning user and checks both of
 * its states. With videos in the Photo Video Maker folder, a grid lists them and a tap plays one.
 * With no videos, the empty layout shows along with a toast.
 */
package com.obderix.image.photovideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class YourCreationActivityTest extends PhoneTestBase {

    private YourCreationActivity openFromHome() {
        setReturningUser();
        StartActivity home = launchHome();
        home.findViewById(R.id.creation_layout).performClick();
        return open(YourCreationActivity.class, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void tapPlaysThatCreation() throws Exception {
        File creations = new File(storage, "Photo Video Maker");
        creations.mkdirs();
        // Empty files are enough, since the base class's media info provider answers 30000 ms for
        // any source.
        new File(creations, "one.mp4").createNewFile();
        new File(creations, "two.mp4").createNewFile();
        YourCreationActivity screen = openFromHome();
        GridView grid = (GridView) screen.findViewById(R.id.grid);
        assertEquals(2, grid.getCount());

        grid.performItemClick(null, 1, 1);
        Intent play = shadowOf(screen).getNextStartedActivity();
        PlayCreatedVideoActivity player = open(PlayCreatedVideoActivity.class, play);
        VideoView video = (VideoView) player.findViewById(R.id.videoView);
        // The expected path is built from the name in cell 1, so the test does not depend on the
        // grid's order.
        assertEquals(new File(creations, (String) grid.getItemAtPosition(1)).getAbsolutePath(),
                shadowOf(video).getVideoPath());
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void withoutCreationsTheEmptyLayoutShows() {
        YourCreationActivity screen = openFromHome();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.content_layout).getVisibility());
        assertEquals("No images", ShadowToast.getTextOfLatestToast());
    }
}
