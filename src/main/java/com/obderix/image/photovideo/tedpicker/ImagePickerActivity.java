package com.obderix.image.photovideo.tedpicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.obderix.image.photovideo.Adapter.ImageGridAdapter;
import com.obderix.image.photovideo.R;
import com.obderix.image.photovideo.utils.StorageFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo picker: a grid of the image files under external storage, where a tap selects or
 * unselects a picture. Done returns RESULT_OK with the picks in tap order under "image_uris", each
 * as Uri.parse(path); Back returns cancelled.
 */
public class ImagePickerActivity extends AppCompatActivity {
    private final List<String> images = new ArrayList<>();
    private final List<String> picked = new ArrayList<>();
    private ImageGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);
        for (File file : StorageFiles.find(".jpg", ".jpeg", ".png")) {
            images.add(file.getAbsolutePath());
        }
        adapter = new ImageGridAdapter(this, images, picked);
        GridView grid = (GridView) findViewById(R.id.imageGrid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                if (!picked.remove(path)) {
                    picked.add(path);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.image_picker_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.pickDoneBtn) {
            return super.onOptionsItemSelected(item);
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : picked) {
            uris.add(Uri.parse(path));
        }
        setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("image_uris", uris));
        finish();
        return true;
    }
}
