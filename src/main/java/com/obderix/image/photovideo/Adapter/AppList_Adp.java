package com.obderix.image.photovideo.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obderix.image.photovideo.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The home screen's promoted-app grid: one cell for each app object, its "icon" address shown
 * through ImageLoader above its "name".
 */
public class AppList_Adp extends BaseAdapter {
    private final Context context;
    private final JSONArray apps;

    public AppList_Adp(Context context, JSONArray apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.length();
    }

    @Override
    public JSONObject getItem(int position) {
        return apps.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.app_list_item, parent, false);
        JSONObject app = getItem(position);
        ((TextView) cell.findViewById(R.id.appName)).setText(app.optString("name"));
        ImageLoader.getInstance().displayImage(app.optString("icon"), (ImageView) cell.findViewById(R.id.appIcon));
        return cell;
    }
}
