/*
 * Shows a bundled HTML page with an accept button and asks for storage read and write access when
 * the activity is created. Pressing accept records the acceptance in shared preferences and opens
 * the image picker for a result. When the picker returns OK, the activity deletes a dot-named
 * folder on external storage, recreates it, copies each picked image into it under numbered names
 * and scales down any image at least 1200 wide or 1920 high. It then opens the selected-image list
 * with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.obderix.image.photovideo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.obderix.image.photovideo.tedpicker.ImagePickerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

public class Privacy extends AppCompatActivity{

    Button acceptButton;
    /**
     * currentImagePath and destinationFile are set for each image in the loop of onActivityResult
     * and read by scaleAndSaveBitmap, so that method always works on the image of the current loop
     * step.
     */
    String currentImagePath, logTag = "findme";
    /**
     * Request code passed to the picker; onActivityResult acts only on results that carry this
     * code.
     */
    int requestCode = 145;
    File destinationFile;
    public void requestStoragePermission() {

        if (ContextCompat.checkSelfPermission(Privacy.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) +
                ContextCompat.checkSelfPermission(Privacy.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(Privacy.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(Privacy.this, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {

                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 123);

            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 123);

            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            // The picker returns the chosen images as a list of Uris under the image_uris extra.
            ArrayList<Uri> images = data.getParcelableArrayListExtra("image_uris");

            File photosFolder = new File(Environment.getExternalStorageDirectory() + "/.v_photo_video");
            try {
                // The folder is removed first so files from an earlier pick do not remain beside
                // the new ones; a failed delete is only logged.
                FileUtils.deleteDirectory(photosFolder);
                Log.d(logTag, "Directory Deleted....");
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Recreated empty so the copies below have a folder to go into.
            if (!photosFolder.exists())
                photosFolder.mkdirs();

            // Copy each picked image as img000.jpg, img001.jpg, ... and shrink the large ones.
            for (int i = 0; i < images.size(); i++) {
                Log.d(logTag,"Image uri is = "  + images.get(i));
                String sourceImagePath = String.valueOf(images.get(i));
                File source = new File(sourceImagePath);
                // Three-digit zero padding: i = 7 gives img007.jpg, so names sort in pick order
                // for up to a thousand images.
                String fileIndex = String.format("%03d", i);
                currentImagePath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/.v_photo_video" + "/img" + fileIndex + ".jpg";
                Log.d(logTag,"Destination path is = " + currentImagePath);
                 destinationFile = new File(currentImagePath);
                try {
                    // An image that cannot be copied is skipped; its number is left unused.
                    FileUtils.copyFile(source,destinationFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    continue;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The copy is decoded at full size with default options only to read its width and
                // height.
                Bitmap bitmap = BitmapFactory.decodeFile(destinationFile.getAbsolutePath(), options);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // Kept as copied only when both sides are under the limits; 1080x1920, for
                // example, is scaled because its height reaches 1920.
                if(width <1200 && height < 1920){
                    Log.d(logTag,"Image is not bigger then 1200x1920");
                    Log.d(logTag, "Bitmap wid =  " + width +"\t\t hei = " + height);
                }
                else {
                    Log.d(logTag,"Image is bigger then 1200x1920");
                        scaleAndSaveBitmap();
                }

            }
            // Runs after every picked image has been handled, including those skipped after a
            // failed copy.
            Intent newIntent = new Intent(getApplicationContext(), SelectedImageListActivity.class);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(newIntent);

        }
    }

    // Scales the current image to fit within 1200x1920 and overwrites the destination file with it.
    private void scaleAndSaveBitmap() {
        Long longTime1 = System.currentTimeMillis();
        Bitmap bmp = BitmapFactory.decodeFile(currentImagePath);
        Float scaleHeight = (float) 1920 / bmp.getHeight();
        Float scaleWidth = (float) 1200 / bmp.getWidth();
        // The smaller of the two ratios makes both sides fit. For 3000x4000, 1920/4000 = 0.48 and
        // 1200/3000 = 0.4, so 0.4 is used and the result is 1200x1600.
        Float scale = scaleHeight > scaleWidth ? scaleWidth : scaleHeight;
        // The int casts truncate, so a side can come out a pixel under the exact product; false
        // turns filtering off.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * scale), (int) (bmp.getHeight() * scale), false);
        Long timeCompressingEnd = System.currentTimeMillis();

        Long timeTaken = timeCompressingEnd - longTime1;
        // The old file is deleted and the stream below writes a new one at the same path, as JPEG
        // at quality 100.
        if (destinationFile.exists())
            destinationFile.delete();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(destinationFile);
            // write the compressed bitmap at the destination specified by filename.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing here runs whether or not compress threw, so the stream is closed on both
            // paths.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        int newWidth = scaledBitmap.getWidth();
        int newHeight = scaledBitmap.getHeight();

        Log.d(logTag, "changed bitmap Width  = " + newWidth +"\t height is = " + newHeight);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privecy);
        // Up navigation is shown only when the launching intent sets the main extra to true.
        if (getIntent().getBooleanExtra("main", false)) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        acceptButton = (Button) findViewById(R.id.acceptButton);
        WebView mWebView = (WebView) findViewById(R.id.webView);
        mWebView.loadUrl("file:///android_asset/nilvav.html");
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Accepting ends the first launch: StartActivity reads "first" from these preferences.
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean("first", false).apply();
                // The picker's result comes back to onActivityResult with this same requestCode
                // field.
                startActivityForResult(new Intent(Privacy.this, ImagePickerActivity.class), requestCode);
            }
        });
        // Runs on every onCreate; a request is made only when the permission check above does not
        // report granted.
        requestStoragePermission();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button just finishes this activity; other items go to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
