/*
 * Lets the user pick and preview a song bundled with the app, playing it through the player shared
 * as MusicListActivity.mediaPlayer. Tapping a row checks its radio button, restarts playback and
 * starts progressUpdater, which reposts itself on the handler every 100 ms to refresh the time
 * labels and the seek bar. Dragging the seek bar pauses that loop, seeks the player and restarts
 * the loop. Done stores the choice in Constant, hands the title back with result code 4 and
 * finishes the activity, while Up only stops playback and finishes.
 */
package com.obderix.image.photovideo.fragments;

import android.content.Intent;
import android.media.MediaPlayer;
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

import com.obderix.image.photovideo.Adapter.Local_music_adapter;
import com.obderix.image.photovideo.Constant;
import com.obderix.image.photovideo.Music.SongsManager;
import com.obderix.image.photovideo.Music.Utilities;
import com.obderix.image.photovideo.MusicListActivity;
import com.obderix.image.photovideo.R;
import com.obderix.image.photovideo.SelectedImageListActivity;
import com.obderix.image.photovideo.utils.StoppableRunnable;

/**
 * Fragment behind the bundled-song list; its view fields must be bound in onCreateView before the
 * updater or any listener runs.
 */
public class LocalAudioFragment extends Fragment
{
    private SongsManager               songsManager;
    ListView                           songList;
    /**
     * The list shows exactly these names, and a tap on index 0 plays the raw resource happylife,
     * so this array and that resource must be kept in step.
     */
    String[]                           songNames           = { "happylife.mp3" };
    /**
     * Radio button of the row last tapped, kept so its check can be cleared by hand on the next
     * tap; null until the first tap.
     */
    RadioButton                        selectedButton;
    /**
     * selectedPosition stays 0 until a row is tapped, so Done without a tap returns the first
     * name.
     */
    int                                selectedPosition, defaultIndex = 0;
    /**
     * Bound to the looper of the thread that constructs the fragment; the updater touches views,
     * so that has to be the UI thread.
     */
    Handler                            handler             = new Handler();
    Utilities                          utilities;
    SeekBar                            seekBar;
    TextView                           currentTimeText, durationText;
    // Refreshes the time labels and the seek bar every 100 ms
    StoppableRunnable                  progressUpdater     = new StoppableRunnable()
                                                           {
                                                               @Override
                                                               public void updateProgress()
                                                               {
                                                                   // Both values come from the shared player, so the
                                                                   // labels show whatever song that player currently
                                                                   // holds.
                                                                   long totalDuration = MusicListActivity.mediaPlayer.getDuration();
                                                                   long currentDuration = MusicListActivity.mediaPlayer.getCurrentPosition();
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
     * Schedules the first refresh 100 ms from now; after that the updater reschedules itself.
     */
    public void startProgressUpdates()
    {
        handler.postDelayed(progressUpdater, 100);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.frag_local_audio_list, container, false);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);

        Log.d("LocalAudioFragment", "Local frag called...");

        songsManager = new SongsManager(getActivity());
        utilities = new Utilities();

        songList = (ListView) view.findViewById(R.id.fragLocalListview);
        songList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        seekBar = (SeekBar) view.findViewById(R.id.progressSeekBar);
        currentTimeText = (TextView) view.findViewById(R.id.currentTimeTextView);
        durationText = (TextView) view.findViewById(R.id.durationTextView);

        Local_music_adapter adapter = new Local_music_adapter(getActivity(),
                                                              songNames);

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

                try
                {
                    // Resetting first stops any song already playing before the new one starts.
                    MusicListActivity.mediaPlayer.reset();

                    // For row 0 the old player is released and replaced by one built from
                    // happylife; MediaPlayer.create returns a prepared player, so start can follow
                    // directly, and other screens see the new instance because the field is
                    // static.
                    if (position == 0)
                    {
                        MusicListActivity.mediaPlayer.release();
                        MusicListActivity.mediaPlayer = MediaPlayer.create(getActivity(),
                                                                           R.raw.happylife);
                    }

                    MusicListActivity.mediaPlayer.start();
                    startProgressUpdates();

                }
                catch (Exception exception)
                {
                    // Failures are only printed; selectedButton is still updated below, so the row
                    // stays checked even when playback failed.
                    exception.printStackTrace();
                }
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

                Log.d("LocalAudioFragment", "Current position is  = " + currentDurationinMilliSecond
                                            + "\n\n Total Duration is  = " + totalDurationinMilliSeconds);

                MusicListActivity.mediaPlayer.seekTo(currentDurationinMilliSecond);

                // A position of 0 leaves Constant.spanCount as it was; otherwise it gets whole
                // seconds, so 65432 ms gives 65.
                if (currentDurationinMilliSecond != 0)
                {
                    int currentDurationinSeconds = currentDurationinMilliSecond / 1000;
                    Constant.spanCount = currentDurationinSeconds;

                    Log.d("LocalAudioFragment", "Current Duration in seconds = "
                                                + currentDurationinSeconds);
                }

                // Resumes the refresh loop from the new position.
                startProgressUpdates();
            }
        });

        return view;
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
                // Playback is halted and the updater stopped before the activity finishes, so
                // nothing keeps touching this fragment's views.
                MusicListActivity.mediaPlayer.reset();
                MusicListActivity.mediaPlayer.stop();

                progressUpdater.stop();

                Constant.musicSelectedKey = "local";
                // The chosen name goes both into Constant and into the result Intent under
                // music_title; the caller receives it with result code 4.
                Constant.selectedLocalSongKey = songNames[selectedPosition];
                Intent intent = new Intent(getActivity(), SelectedImageListActivity.class);
                intent.putExtra("music_title", songNames[selectedPosition]);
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
