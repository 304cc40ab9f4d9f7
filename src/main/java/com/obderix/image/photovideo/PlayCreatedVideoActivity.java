package com.obderix.image.photovideo;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.VideoView;

import java.io.File;

/**
 * Plays one creation. YourCreationActivity sends only the grid's "position", so the same folder is
 * listed again, in the same File.list order, to find the file.
 */
public class PlayCreatedVideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_created_video);
        File folder = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
        String name = folder.list()[getIntent().getIntExtra("position", 0)];
        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setVideoPath(new File(folder, name).getAbsolutePath());
        videoView.start();
    }
}
