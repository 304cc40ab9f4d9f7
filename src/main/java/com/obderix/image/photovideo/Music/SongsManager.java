package com.obderix.image.photovideo.Music;

import android.content.Context;

import com.obderix.image.photovideo.utils.StorageFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Finds the songs on external storage for the Storage tab.
 */
public class SongsManager {

    public SongsManager(Context context) {
    }

    /**
     * One map for each .mp3 file under external storage, outside dot folders, with "songTitle", the
     * file name without .mp3, and "songPath", its absolute path, in title order.
     */
    public ArrayList<HashMap<String, String>> loadSongs() {
        ArrayList<HashMap<String, String>> songs = new ArrayList<HashMap<String, String>>();
        for (File file : StorageFiles.find(".mp3")) {
            HashMap<String, String> song = new HashMap<String, String>();
            String name = file.getName();
            song.put("songTitle", name.substring(0, name.length() - ".mp3".length()));
            song.put("songPath", file.getAbsolutePath());
            songs.add(song);
        }
        Collections.sort(songs, new Comparator<HashMap<String, String>>() {
            @Override
            public int compare(HashMap<String, String> first, HashMap<String, String> second) {
                return first.get("songTitle").compareTo(second.get("songTitle"));
            }
        });
        return songs;
    }
}
