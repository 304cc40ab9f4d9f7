package com.obderix.image.photovideo.Adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.obderix.image.photovideo.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The Storage tab's rows: a song row titled by each song's "songTitle".
 */
public class MusicList_adpter extends SimpleAdapter {

    public MusicList_adpter(Context context, ArrayList<HashMap<String, String>> songs) {
        super(context, songs, R.layout.song_row, new String[]{"songTitle"}, new int[]{R.id.songTitle});
    }
}
