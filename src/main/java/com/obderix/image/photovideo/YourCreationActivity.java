/*
 * Lists the files in an external-storage folder named after the app_name string and shows them in
 * a grid, or shows an empty layout with a toast when there are none. Tapping a cell opens
 * PlayCreatedVideoActivity with the tapped position. The activity also makes sure the
 * .v_photo_video working folder exists, and it sets up a toolbar whose tinted back arrow calls
 * onBackPressed.
 */
package com.obderix.image.photovideo;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obderix.image.photovideo.Adapter.VideoViewCreation_adapter;

import java.io.File;

public class YourCreationActivity extends AppCompatActivity {
    Toolbar toolbar;
    GridView gridView;
    RelativeLayout contentLayout, emptyLayout;
    String[] creationFiles;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_creation);


        toolbar = (Toolbar) findViewById(R.id.your_creation_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitle(getResources().getString(R.string.mobile_photo_video));

        Drawable drawable = getResources().getDrawable(R.drawable.back_arrow_icon);
        // SRC_ATOP recolours the arrow's opaque pixels with icon_color and leaves its transparent
        // area as it is.
        drawable.setColorFilter(getResources().getColor(R.color.icon_color), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        gridView = (GridView) findViewById(R.id.grid);
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);

        File createdFolder = new File(Environment.getExternalStorageDirectory() + "/.v_photo_video");

        // Creates the working folder that StartActivity fills with picked images, if it is
        // missing.
        if (!createdFolder.exists()) {
            createdFolder.mkdirs();
        }
        try {
            File f = new File(Environment.getExternalStorageDirectory().toString() + "/" + getResources().getString(R.string.app_name));
            // File.list() returns null when the path is not a readable directory, which counts as
            // empty.
            if (f.exists() && f.list() != null && f.list().length > 0) {
                // File.list() makes no promise about order; the adapter and the grid positions
                // both follow this array as it was returned.
                creationFiles = f.list();
                contentLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                try {
                    VideoViewCreation_adapter cra = new VideoViewCreation_adapter(YourCreationActivity.this, creationFiles);
                    gridView.setAdapter(cra);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), "No images", Toast.LENGTH_LONG).show();
                emptyLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }
            // If the folder is missing, empty or unreadable, creationFiles stays null, and this
            // line throws into the outer catch. The click listener below is still set.
            Log.d("YourCreationActivity", "File names  = " + creationFiles + "\n\n Length is = " + creationFiles.length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(getApplicationContext(), PlayCreatedVideoActivity.class);
                // Only the index is sent, not the file name.
                i.putExtra("position", position);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);

            }
        });
    }
}
