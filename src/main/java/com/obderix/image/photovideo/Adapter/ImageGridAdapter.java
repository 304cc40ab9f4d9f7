package com.obderix.image.photovideo.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obderix.image.photovideo.R;

import java.util.List;

/**
 * A grid of pictures by file path, each shown through ImageLoader. Those in the selected list, where
 * there is one, are framed in the selection colour.
 */
public class ImageGridAdapter extends ArrayAdapter<String> {
    private final List<String> selected;

    public ImageGridAdapter(Context context, List<String> paths, List<String> selected) {
        super(context, 0, paths);
        this.selected = selected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = convertView != null ? (ImageView) convertView : new ImageView(getContext());
        int size = (int) (120 * getContext().getResources().getDisplayMetrics().density);
        image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String path = getItem(position);
        boolean isSelected = selected != null && selected.contains(path);
        int frame = isSelected ? size / 12 : 0;
        image.setPadding(frame, frame, frame, frame);
        image.setBackgroundColor(isSelected ? getContext().getResources().getColor(R.color.selected_color) : Color.TRANSPARENT);
        ImageLoader.getInstance().displayImage("file://" + path, image);
        return image;
    }
}
