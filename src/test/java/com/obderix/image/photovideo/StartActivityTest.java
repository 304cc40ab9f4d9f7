/*
 * Checks what StartActivity does on launch: the app grid loaded from the base class's app-list
 * server and cached in MAIN_PREFERENCE, the first-launch path through permissions and Privacy, and
 * the copy of the bundled song. launchAndLoad waits until the progress view is gone before the
 * grid is read.
 */
package com.obderix.image.photovideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.obderix.image.photovideo.tedpicker.ImagePickerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

public class StartActivityTest extends PhoneTestBase {

    /**
     * Returns the name field of each JSONObject item, or an empty array when the grid has no
     * adapter; a missing name reads as an empty string.
     */
    private static String[] names(GridView grid) {
        ListAdapter adapter = grid.getAdapter();
        String[] names = new String[adapter == null ? 0 : adapter.getCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((JSONObject) adapter.getItem(i)).optString("name");
        }
        return names;
    }

    private StartActivity launchAndLoad() throws InterruptedException {
        StartActivity home = launchHome();
        View progress = home.findViewById(R.id.main_progress);
        // idleUntil gives up after ten seconds without failing, so a load that never ends shows up
        // as a wrong grid in the asserts.
        idleUntil(() -> progress.getVisibility() == View.GONE);
        return home;
    }

    private static void assertTapOpensStore(StartActivity home, String packageName) {
        GridView grid = home.findViewById(R.id.app_grid);
        // Taps position 1, the second app, and expects a market details link for that app's
        // package.
        grid.performItemClick(null, 1, 1);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=" + packageName, store.getDataString());
    }

    @Test
    public void returningUserSeesOtherAppsCachedForTheDay() throws Exception {
        setReturningUser();
        StartActivity home = launchAndLoad();
        String[] others = {"Collage Maker", "Sticker Studio"};
        assertArrayEquals(others, names(home.findViewById(R.id.app_grid)));
        SharedPreferences cache = home.getSharedPreferences("MAIN_PREFERENCE", 0);
        assertEquals(home.todayDate, cache.getString("TODAY_DATE", null));
        // The cached list is checked to leave out the app's own package.
        assertFalse(cache.getString("ARY_DATA_APP_LIST", "").contains(home.getPackageName()));
        assertTapOpensStore(home, "com.example.stickers");

        // With the server stopped, a new launch must fill the grid from the cache at once, without
        // waiting.
        server.stop();
        StartActivity again = launchHome();
        assertArrayEquals(others, names(again.findViewById(R.id.app_grid)));
        assertTapOpensStore(again, "com.example.stickers");
    }

    @Test
    public void withoutServerOrCacheTheGridStaysEmpty() throws Exception {
        setReturningUser();
        server.stop();
        StartActivity home = launchAndLoad();
        assertEquals(0, names(home.findViewById(R.id.app_grid)).length);
        // A failed load must leave MAIN_PREFERENCE with no keys at all, not even the date.
        assertTrue(home.getSharedPreferences("MAIN_PREFERENCE", 0).getAll().isEmpty());
    }

    @Test
    public void firstLaunchOpensPrivacyAndAcceptEndsIt() throws Exception {
        // With write denied, the launch must ask for write and then read, in that order, finish
        // itself and start Privacy.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StartActivity home = launchHome();
        String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        assertArrayEquals(storagePermissions, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        assertTrue(home.isFinishing());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Privacy.class.getName(), next.getComponent().getClassName());

        Privacy privacy = open(Privacy.class, next);
        assertEquals("file:///android_asset/nilvav.html",
                shadowOf((android.webkit.WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(123, shadowOf(privacy).getLastRequestedPermission().requestCode);
        assertArrayEquals(storagePermissions, shadowOf(privacy).getLastRequestedPermission().requestedPermissions);
        // The page asset must exist and start with a nonzero byte; read returns -1 on an empty
        // file.
        try (InputStream page = privacy.getAssets().open("nilvav.html")) {
            assertTrue(page.read() > 0);
        }
        privacy.findViewById(R.id.acceptButton).performClick();
        ShadowActivity.IntentForResult pick = nextForResult(privacy);
        assertEquals(ImagePickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(145, pick.requestCode);

        // Once write is granted, a new launch is expected to stay open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StartActivity returning = launchHome();
        assertFalse(returning.isFinishing());
    }

    @Test
    public void everyLaunchCopiesTheBundledSong() throws Exception {
        setReturningUser();
        launchHome();
        // The raw resource music1 must be copied byte for byte to music0.mp3 in the
        // .v_photo_video_music folder.
        File copy = new File(storage, ".v_photo_video_music/music0.mp3");
        byte[] bundled;
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.music1)) {
            bundled = in.readAllBytes();
        }
        assertArrayEquals(bundled, Files.readAllBytes(copy.toPath()));
    }
}
