/*
 * Drives the photo-pick flow end to end on the base class's storage. picture writes real JPEGs of
 * given sizes, and pick opens the picker that a host started for a result, taps cells and hands
 * the picker's result back to the host. The assert helpers then read the copies under
 * .v_photo_video by their header sizes. Home's pick button asks with request code 13 and Privacy's
 * accept with 145, and the copies' names img000, img001 follow the position of each pick in the
 * list.
 */
package com.obderix.image.photovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.GridView;
import android.widget.TextView;

import com.obderix.image.photovideo.tedpicker.ImagePickerActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Native graphics mode makes compress and decode write and read real JPEG data, so the sizes
 * checked below come from actual file headers.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickPhotosTest extends PhoneTestBase {

    /**
     * Writes a blank ARGB_8888 bitmap of the given size as a JPEG at quality 80, creating the
     * folders first. The extension in path does not change the format, so a.png below holds JPEG
     * data.
     */
    private File picture(String path, int width, int height) throws Exception {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file;
    }

    /**
     * Reads only the header (inJustDecodeBounds) and returns it as width x height, e.g. "800x600",
     * without decoding pixels.
     */
    private static String size(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return options.outWidth + "x" + options.outHeight;
    }

    /** Taps the picker's cell that shows the given picture. */
    private static void tap(GridView grid, File picture) {
        // Every cell is checked against the absolute path, so a picture with no matching cell is
        // simply not tapped.
        for (int i = 0; i < grid.getCount(); i++) {
            if (grid.getItemAtPosition(i).equals(picture.getAbsolutePath())) {
                grid.performItemClick(null, i, i);
            }
        }
    }

    /** Opens the picker that the host started, taps the given pictures in order and presses Done. */
    private static ShadowActivity.IntentForResult pick(Activity host, int requestCode, File... taps) {
        // nextForResult first drains the plain started list, so a later getNextStartedActivity on
        // the host sees only what the host starts after the result.
        ShadowActivity.IntentForResult started = nextForResult(host);
        assertEquals(requestCode, started.requestCode);
        ImagePickerActivity picker = open(ImagePickerActivity.class, started.intent);
        GridView grid = (GridView) picker.findViewById(R.id.imageGrid);
        for (File tap : taps) {
            tap(grid, tap);
        }
        shadowOf(picker).clickMenuItem(R.id.pickDoneBtn);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's own result intent is handed to the host under the original request intent,
        // as it would be on return from the picker.
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        return started;
    }

    private void assertCopiedAndListed(Activity host) {
        // The 2400x3000 pick is expected halved to 1200x1500, and the 800x600 one kept as it is.
        assertEquals("1200x1500", size(new File(storage, ".v_photo_video/img000.jpg")));
        assertEquals("800x600", size(new File(storage, ".v_photo_video/img001.jpg")));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SelectedImageListActivity.class.getName(), next.getComponent().getClassName());
        SelectedImageListActivity selected = open(SelectedImageListActivity.class, next);
        assertEquals(2, ((GridView) selected.findViewById(R.id.selectedGrid)).getCount());
    }

    @Test
    public void homePickButtonCopiesAndScalesThePicks() throws Exception {
        File big = picture("DCIM/big.jpg", 2400, 3000);
        File small = picture("DCIM/small.jpg", 800, 600);
        setReturningUser();
        StartActivity home = launchHome();
        home.findViewById(R.id.pick_layout).performClick();
        // With setReturningUser above, home's pick button is expected to start the picker with
        // request code 13.
        pick(home, 13, big, small);
        assertCopiedAndListed(home);
    }

    @Test
    public void privacyAcceptCopiesAndScalesThePicks() throws Exception {
        File big = picture("DCIM/big.jpg", 2400, 3000);
        File small = picture("DCIM/small.jpg", 800, 600);
        StartActivity home = launchHome();
        // Without setReturningUser the launch starts Privacy, which is opened here from that
        // intent, and its accept asks with request code 145.
        Privacy privacy = open(Privacy.class, shadowOf(home).getNextStartedActivity());
        privacy.findViewById(R.id.acceptButton).performClick();
        pick(privacy, 145, big, small);
        assertCopiedAndListed(privacy);
    }

    /** Hands the host a pick whose first file is gone: the rest is still copied and listed. */
    private void assertMissingPickSkipped(Activity host, File picked) {
        // The first Uri names a file that was never written, and the list goes straight to the
        // host as an image_uris extra, with no picker in between.
        ArrayList<Uri> picks = new ArrayList<>(Arrays.asList(Uri.parse(storage + "/DCIM/gone.jpg"), Uri.parse(picked.getPath())));
        shadowOf(host).receiveResult(nextForResult(host).intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("image_uris", picks));
        // The missing pick still takes index 000, so the file that exists lands at img001.
        assertFalse(new File(storage, ".v_photo_video/img000.jpg").exists());
        assertEquals("800x600", size(new File(storage, ".v_photo_video/img001.jpg")));
        assertEquals(SelectedImageListActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPickThatCannotBeCopiedIsSkipped() throws Exception {
        File small = picture("DCIM/small.jpg", 800, 600);
        Privacy privacy = open(Privacy.class, shadowOf(launchHome()).getNextStartedActivity());
        privacy.findViewById(R.id.acceptButton).performClick();
        assertMissingPickSkipped(privacy, small);
        StartActivity home = launchHome();
        home.findViewById(R.id.pick_layout).performClick();
        assertMissingPickSkipped(home, small);
    }

    @Test
    public void cancelledPickCopiesNothing() throws Exception {
        picture("DCIM/small.jpg", 800, 600);
        setReturningUser();
        StartActivity home = launchHome();
        home.findViewById(R.id.pick_layout).performClick();
        ShadowActivity.IntentForResult started = nextForResult(home);
        // RESULT_CANCELED with null data: nothing may be copied, and since nextForResult already
        // drained the started list, no further screen may start.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertFalse(new File(storage, ".v_photo_video/img000.jpg").exists());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void pickerSkipsDotFoldersAndKeepsTapOrder() throws Exception {
        File first = picture("DCIM/a.png", 10, 10);
        File second = picture("Pictures/b.jpeg", 10, 10);
        File unpicked = picture("c.jpg", 10, 10);
        picture(".hidden/d.jpg", 10, 10);
        setReturningUser();
        StartActivity home = launchHome();
        home.findViewById(R.id.pick_layout).performClick();
        ImagePickerActivity picker = open(ImagePickerActivity.class,
                nextForResult(home).intent);
        GridView grid = (GridView) picker.findViewById(R.id.imageGrid);
        // Four pictures exist, but the one under .hidden is left out, which gives 3 cells.
        assertEquals(3, grid.getCount());
        // unpicked is tapped twice so it ends unselected, and the result must keep second before
        // first, the order of the taps.
        for (File picture : new File[]{second, unpicked, first, unpicked}) {
            tap(grid, picture);
        }
        shadowOf(picker).clickMenuItem(R.id.pickDoneBtn);
        // The picks come back as Uris whose string form is the plain file path.
        ArrayList<Uri> picks = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("image_uris");
        assertEquals(Arrays.asList(second.getPath(), first.getPath()),
                Arrays.asList(String.valueOf(picks.get(0)), String.valueOf(picks.get(1))));
    }

    @Test
    public void selectedImagesShowTheChosenSongTitle() {
        // An empty intent is enough for the list screen here. Pressing Done in the music list
        // without choosing a song is expected to give happylife.mp3 as the title.
        SelectedImageListActivity selected = open(SelectedImageListActivity.class, new Intent());
        shadowOf(selected).clickMenuItem(R.id.musicBtn);
        ShadowActivity.IntentForResult chooser = nextForResult(selected);
        MusicListActivity music = open(MusicListActivity.class, chooser.intent);
        shadowOf(music).clickMenuItem(R.id.doneBtn);
        shadowOf(selected).receiveResult(chooser.intent, shadowOf(music).getResultCode(), shadowOf(music).getResultIntent());
        assertEquals("happylife.mp3", ((TextView) selected.findViewById(R.id.musicTitle)).getText().toString());
    }
}
