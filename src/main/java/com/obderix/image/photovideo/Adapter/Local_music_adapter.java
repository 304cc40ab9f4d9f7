package com.obderix.image.photovideo.Adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.obderix.image.photovideo.R;

/**
 * The Local tab's rows: a song row titled by each bundled song's name.
 */
public class Local_music_adapter extends ArrayAdapter<String> {

    public Local_music_adapter(Context context, String[] songNames) {
        super(context, R.layout.song_row, R.id.songTitle, songNames);
    }
}
