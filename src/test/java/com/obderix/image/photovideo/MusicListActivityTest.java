package com.obderix.image.photovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obderix.image.photovideo.Music.Utilities;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

public class MusicListActivityTest extends PhoneTestBase {

    /** Opens the chooser for a result, as the selected-images screen does. */
    private MusicListActivity openChooser() {
        SelectedImageListActivity selected = open(SelectedImageListActivity.class, new Intent());
        shadowOf(selected).clickMenuItem(R.id.musicBtn);
        ShadowActivity.IntentForResult chooser = nextForResult(selected);
        return open(MusicListActivity.class, chooser.intent);
    }

    private static void tap(MusicListActivity music, int listId, int position) {
        ListView list = (ListView) music.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static File song(File folder, String name) throws Exception {
        folder.mkdirs();
        File song = new File(folder, name);
        Files.write(song.toPath(), name.getBytes());
        return song;
    }

    @Test
    public void localDonePlaysAndReturnsTheBundledSong() {
        MusicListActivity music = openChooser();
        tap(music, R.id.fragLocalListview, 0);
        MediaPlayer first = MusicListActivity.mediaPlayer;
        tap(music, R.id.fragLocalListview, 0);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(MusicListActivity.mediaPlayer.isPlaying());
        shadowOf(music).clickMenuItem(R.id.doneBtn);
        assertEquals(4, shadowOf(music).getResultCode());
        assertEquals("happylife.mp3", shadowOf(music).getResultIntent().getStringExtra("music_title"));
        assertEquals("local", Constant.musicSelectedKey);
        assertTrue(music.isFinishing());
    }

    @Test
    public void upCancels() {
        MusicListActivity music = openChooser();
        shadowOf(music).clickMenuItem(android.R.id.home);
        assertTrue(music.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(music).getResultCode());
    }

    @Test
    public void storageListsPlaysAndCopiesTheChosenSong() throws Exception {
        song(new File(storage, "Music"), "b.mp3");
        File a = song(new File(storage, "Download"), "a.mp3");
        song(new File(storage, ".hidden"), "c.mp3");
        new File(storage, ".v_photo_video_music").mkdirs(); // the home screen makes it on every launch
        MusicListActivity music = openChooser();
        ((ViewPager) music.findViewById(R.id.viewPager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) music.findViewById(R.id.fragStorageListVew);
        assertEquals(2, list.getCount());
        assertEquals("b", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.songTitle)).getText());

        tap(music, R.id.fragStorageListVew, 0);
        assertTrue(MusicListActivity.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(a.getAbsolutePath()),
                shadowOf(MusicListActivity.mediaPlayer).getDataSource());
        shadowOf(music).clickMenuItem(R.id.doneBtn);
        assertEquals(4, shadowOf(music).getResultCode());
        assertEquals("a", shadowOf(music).getResultIntent().getStringExtra("music_title"));
        assertEquals("a.mp3", new String(Files.readAllBytes(new File("/sdcard/.v_photo_video_music/music.mp3").toPath())));
    }

    @Test
    public void storageDoneWithoutASongOrItsCopyCancels() throws Exception {
        for (int songs = 0; songs < 2; songs++) {
            MusicListActivity music = openChooser();
            ((ViewPager) music.findViewById(R.id.viewPager)).setCurrentItem(1);
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(music).clickMenuItem(R.id.doneBtn);
            assertTrue(music.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(music).getResultCode());
            song(new File(storage, "Music"), "a.mp3"); // no .v_photo_video_music folder to copy it to
        }
    }

    @Test
    public void leavingStopsTheTimeLabels() throws Exception {
        song(new File(storage, "Music"), "a.mp3");
        ActivityController<MusicListActivity> controller = Robolectric.buildActivity(MusicListActivity.class).setup();
        MusicListActivity music = controller.get();
        ViewPager pager = (ViewPager) music.findViewById(R.id.viewPager);
        TextView[] labels = new TextView[2];
        for (int page = 0; page < 2; page++) {
            pager.setCurrentItem(page);
            shadowOf(Looper.getMainLooper()).idle();
            tap(music, page == 0 ? R.id.fragLocalListview : R.id.fragStorageListVew, 0);
            labels[page] = (TextView) pager.getChildAt(page).findViewById(R.id.currentTimeTextView);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String shown = labels[0].getText() + " " + labels[1].getText();
        music.onBackPressed();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(shown, labels[0].getText() + " " + labels[1].getText());
    }

    @Test
    public void seekStoresWholeSecondsButNotZero() {
        MusicListActivity music = openChooser();
        tap(music, R.id.fragLocalListview, 0);
        SeekBar seekBar = (SeekBar) music.findViewById(R.id.progressSeekBar);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        Constant.spanCount = 2;
        seekBar.setProgress(0);
        listener.onStopTrackingTouch(seekBar);
        assertEquals(2, Constant.spanCount);
        seekBar.setProgress(45);
        listener.onStopTrackingTouch(seekBar);
        assertEquals(13, Constant.spanCount);
    }

    @Test
    public void pageMoveStopsThePreview() {
        MusicListActivity music = openChooser();
        tap(music, R.id.fragLocalListview, 0);
        ((ViewPager) music.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertFalse(MusicListActivity.mediaPlayer.isPlaying());
    }

    @Test
    public void timeLabelsAtTheMinuteAndHourEdges() {
        Utilities utilities = new Utilities();
        assertEquals("0:59", utilities.milliSecondsToTimer(59999));
        assertEquals("1:00", utilities.milliSecondsToTimer(60000));
        assertEquals("59:59", utilities.milliSecondsToTimer(3599999));
        assertEquals("1:00:00", utilities.milliSecondsToTimer(3600000));
        assertEquals(50, utilities.getProgressPercentage(15000, 30000));
        assertEquals(0, utilities.getProgressPercentage(0, 0));
    }
}
