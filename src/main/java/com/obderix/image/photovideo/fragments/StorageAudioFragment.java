/*
 * Lists songs that SongsManager finds on device storage and lets the user preview one through the
 * shared MusicListActivity.mediaPlayer. A tap checks the row's radio button and calls playSong,
 * which loads that row's songPath, starts it and starts progressUpdater; the updater reposts
 * itself every 100 ms to refresh the labels and the seek bar, and the seek bar listener pauses it,
 * seeks and restarts it. Done records the path in Constant, copies the file to a fixed music path
 * with copyFile, returns the title with result code 4 and finishes. When there are no songs or the
 * copy fails, Done finishes without a result, and Up only stops playback and finishes.
 */
package com.obderix.image.photovideo.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obderix.image.photovideo.Adapter.MusicList_adpter;
import com.obderix.image.photovideo.Constant;
import com.obderix.image.photovideo.Music.SongsManager;
import com.obderix.image.photovideo.Music.Utilities;
import com.obderix.image.photovideo.MusicListActivity;
import com.obderix.image.photovideo.R;
import com.obderix.image.photovideo.SelectedImageListActivity;
import com.obderix.image.photovideo.utils.StoppableRunnable;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fragment behind the storage-song list; the views it binds in onCreateView are used by the
 * updater, the listeners and playSong.
 */
public class StorageAudioFragment extends Fragment
{

    private SongsManager            songsManager;
    ListView                        songList;
    RadioButton                     selectedButton;
    /**
     * 0 until a row is tapped, which is why Done without a tap falls back to the first song.
     */
    int                             selectedPosition;
    /**
     * Each map is read for songPath and songTitle; list positions index straight into this list,
     * because the adapter gets a copy in the same order.
     */
    public ArrayList<HashMap<String, String>> songs               = new ArrayList<HashMap<String, String>>();
    /**
     * Bound to the looper of the thread that constructs the fragment; the updater touches views,
     * so that has to be the UI thread.
     */
    Handler                         handler             = new Handler();
    Utilities                          utilities;
    SeekBar                            seekBar;
    TextView                           currentTimeText, durationText;
    // Refreshes the time labels and the seek bar every 100 ms
    StoppableRunnable                  progressUpdater     = new StoppableRunnable()
                                                           {
                                                               @Override
                                                               public void updateProgress()
                                                               {
                                                                   long totalDuration = MusicListActivity.mediaPlayer.getDuration();
                                                                   long currentDuration = MusicListActivity.mediaPlayer.getCurrentPosition();
                                                                   // The labels and bar reflect whatever song the
                                                                   // shared player currently holds.
                                                                   durationText.setText("" + utilities.milliSecondsToTimer(totalDuration));
                                                                   currentTimeText.setText("" + utilities.milliSecondsToTimer(currentDuration));
                                                                   int progress = utilities.getProgressPercentage(currentDuration,
                                                                                                                  totalDuration);
                                                                   seekBar.setProgress(progress);
                                                                   // Rescheduling itself keeps the loop going until its
                                                                   // callbacks are removed from handler.
                                                                   handler.postDelayed(this, 100);
                                                               }
                                                           };
    /**
     * Copies the file through a 2048-byte buffer, overwriting any file already at outFileName; the
     * nested finally blocks close the output even if a write fails and the input even if opening
     * the output fails, and any IOException reaches the caller.
     */
    private void copyFile(String inFileName, String outFileName) throws IOException {

        System.out.println("outFileName ::"+outFileName);
        InputStream in = new FileInputStream(inFileName);
        try {
            OutputStream out = new FileOutputStream(outFileName);
            try {
                byte[] buffer = new byte[2048];
                int nread;
                // read returns -1 at the end of the file, which ends the loop.
                while ((nread = in.read(buffer)) > 0) {
                    out.write(buffer, 0, nread);
                }
                out.flush();
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
    public void startProgressUpdates()
    {
        // Schedules the first refresh 100 ms from now; after that the updater reschedules itself.
        handler.postDelayed(progressUpdater, 100);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.frag_storage_audio_list, container, false);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        Log.d("StorageAudioFragment", "Storage frag called...");

        songList = (ListView) view.findViewById(R.id.fragStorageListVew);
        seekBar = (SeekBar) view.findViewById(R.id.progressSeekBar);
        currentTimeText = (TextView) view.findViewById(R.id.currentTimeTextView);
        durationText = (TextView) view.findViewById(R.id.durationTextView);

        // Filled with the same maps in the same order as songs, so an adapter position is also a
        // valid index into songs.
        ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();

        songsManager = new SongsManager(getActivity());

        // loadSongs is called again each time the view is created, so the list reflects storage at
        // that moment.
        songs = songsManager.loadSongs();
        utilities = new Utilities();

        for (int i = 0; i < songs.size(); i++)
        {
            songsList.add(songs.get(i));

        }
        songList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        MusicList_adpter adapter = new MusicList_adpter(getActivity(),
                                                           songsList);

        songList.setAdapter(adapter);
        songList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Each row layout must contain songRadioBtn; the visible check is set here by hand
                // rather than read from the list's checked state.
                RadioButton button = (RadioButton) view.findViewById(R.id.songRadioBtn);

                if (selectedButton != null)
                {
                    selectedButton.setChecked(false);
                }

                button.setChecked(true);

                selectedPosition = position;
                // playSong catches its own failures, so the row stays checked and selected even
                // when playback fails.
                playSong(position);
                selectedButton = button;

            }

        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
                // Halting the updater while the thumb is dragged keeps it from pulling the bar
                // back under the finger.
                handler.removeCallbacks(progressUpdater);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                handler.removeCallbacks(progressUpdater);

                int totalDurationinMilliSeconds = MusicListActivity.mediaPlayer.getDuration();
                // Utilities turns the bar's progress into a position in milliseconds against the
                // song's duration.
                int currentDurationinMilliSecond = utilities.getProgressPosition(seekBar.getProgress(),
                                                                                 totalDurationinMilliSeconds);

                Log.d("StorageAudioFragment", "Current position is  = " + currentDurationinMilliSecond
                                              + "\n\n Total Duration is  = " + totalDurationinMilliSeconds);

                MusicListActivity.mediaPlayer.seekTo(currentDurationinMilliSecond);

                // A position of 0 leaves Constant.spanCount as it was; otherwise it gets whole
                // seconds, so 65432 ms gives 65.
                if (currentDurationinMilliSecond != 0)
                {
                    int currentDurationinSeconds = currentDurationinMilliSecond / 1000;
                    Constant.spanCount = currentDurationinSeconds;

                    Log.d("StorageAudioFragment", "Current Duration in seconds = "
                                                  + currentDurationinSeconds);
                }

                // Resumes the refresh loop from the new position.
                startProgressUpdates();
            }
        });
        return view;
    }

    /**
     * Resets the shared player to its idle state, which setDataSource requires, then loads the
     * song's songPath, prepares it synchronously on this thread and starts it. If any step throws
     * one of the three caught exceptions, it is printed and no refresh loop is started.
     */
    public void playSong(int songIndex)
    {
        try
        {
            MusicListActivity.mediaPlayer.reset();
            MusicListActivity.mediaPlayer.setDataSource((songs.get(songIndex).get("songPath")));
            MusicListActivity.mediaPlayer.prepare();
            MusicListActivity.mediaPlayer.start();

            String songTitle = songs.get(songIndex).get("songTitle");

            startProgressUpdates();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.selected_local_songs_menu, menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean response = false;

        switch (item.getItemId())
        {
            case R.id.doneBtn:
                // Playback is halted and the updater stopped before any path below finishes the
                // activity.
                MusicListActivity.mediaPlayer.reset();
                MusicListActivity.mediaPlayer.stop();

                progressUpdater.stop();

                // With no songs on storage there is nothing to choose, so Done cancels like Up.
                if (songs.isEmpty())
                {
                    getActivity().finish();
                    response = true;
                    break;
                }

                Constant.musicSelectedKey = "storage";
                // selectedPosition is 0 until a row is tapped, so Done without a tap picks the
                // first song.
                Constant.selectedSongPathKey = songs.get(selectedPosition).get("songPath");

                // For a plain file path, the string form of this Uri is the same path, and that
                // string is what copyFile opens.
                Uri rootUri = Uri.parse(songs.get(selectedPosition).get("songPath"));
                if(rootUri!=null){
                    Log.d("StorageAudioFragment", "123456...");
                    try {
                        // The chosen song is copied to a fixed path under /sdcard, replacing any
                        // earlier copy; its folder has to exist, or FileOutputStream throws and
                        // the catch below ends the activity.
                        copyFile(String.valueOf(rootUri), "/sdcard/.v_photo_video_music/music.mp3" );
                    } catch (IOException e) {
                        // Without the copy there is no usable choice, so Done cancels like Up.
                        e.printStackTrace();
                        getActivity().finish();
                        response = true;
                        break;
                    }
                }else{
                    Log.d("StorageAudioFragment", "Else part called ...");
                }



                // Reached when the copy succeeded or rootUri was null; the title goes back under
                // music_title with result code 4.
                Intent intent = new Intent(getActivity(), SelectedImageListActivity.class);
                intent.putExtra("music_title", songs.get(selectedPosition).get("songTitle"));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().setResult(4, intent);
                getActivity().finish();
                response = true;
                break;
            case android.R.id.home:
                MusicListActivity.mediaPlayer.reset();
                MusicListActivity.mediaPlayer.stop();

                progressUpdater.stop();

                getActivity().finish();
                response = true;
                break;

            default:
                break;
        }

        return response;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Drops any pending refresh so the updater does not run after the fragment is destroyed.
        handler.removeCallbacks(progressUpdater);
    }

}
