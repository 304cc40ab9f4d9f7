package com.obderix.image.photovideo.Adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The creations grid: one cell for each file name, showing the name.
 */
public class VideoViewCreation_adapter extends ArrayAdapter<String> {

    public VideoViewCreation_adapter(Context context, String[] fileNames) {
        super(context, android.R.layout.simple_list_item_1, fileNames);
    }
}
