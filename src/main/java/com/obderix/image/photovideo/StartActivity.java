/*
 * Home screen that sets up the image loader, asks for storage permissions, sends first-run users
 * to Privacy, copies a bundled music track to external storage and shows a grid of other apps. The
 * app list comes from a server once per calendar day and is cached in preferences together with
 * that day's date, so later launches on the same day read the cache instead. Picking images starts
 * ImagePickerActivity with request code 13. onActivityResult then copies each picked file into a
 * numbered working folder and shrinks large ones through resizeBitmap, which reads the
 * currentImagePath and currentImageFile fields the loop sets just before calling it. Finally it
 * opens SelectedImageListActivity.
 */
package com.obderix.image.photovideo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.obderix.image.photovideo.Adapter.AppList_Adp;
import com.obderix.image.photovideo.tedpicker.ImagePickerActivity;
import com.obderix.image.photovideo.utils.MaterialProgressBar;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends Activity {
    RelativeLayout pickButton, creationButton;
    boolean firstLaunch = true;
    /**
     * Points first at the file named after the package, then is reassigned to MAIN_PREFERENCE in
     * onCreate; fetchAppList writes through it afterwards, so the cache lands in MAIN_PREFERENCE.
     */
    SharedPreferences prefs;
    String packageName;

    /**
     * Set for each image in onActivityResult and read by resizeBitmap, which has no parameters.
     */
    String currentImagePath;
    File currentImageFile;
    Uri imageUri = null;
    String todayDate;
    /**
     * savedDate is read once in onCreate and never updated by a fetch, so it keeps choosing which
     * list a grid tap reads for the life of this activity.
     */
    String savedDate, savedAppListJson;
    String selectedPackage;
    JSONObject response;
    JSONArray dataArray;
    /**
     * Filled only by a fetch whose status is "1"; the grid click listener reads it when the cached
     * date is not today's.
     */
    JSONArray filteredApps;

    GridView appGrid;
    MaterialProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // To init ImageLoader
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true).build();

        // Disk cache of 100 * 1024 * 1024 = 104,857,600 bytes; the weak memory cache lets the
        // garbage collector drop bitmaps that are no longer in use.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext()).defaultDisplayImageOptions(
                defaultOptions).memoryCache(new WeakMemoryCache())
                .diskCacheSize(100 * 1024 * 1024).build();
        ImageLoader.getInstance().init(config);

        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both are
        // granted; a sum of -1 or -2 leads to a request.
        if (ContextCompat.checkSelfPermission(StartActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) +
                ContextCompat.checkSelfPermission(StartActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Both branches make the same request with code 5, so the request is made either way;
            // the answer arrives in onRequestPermissionsResult.
            if (ActivityCompat.shouldShowRequestPermissionRationale(StartActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(StartActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

                ActivityCompat.requestPermissions(StartActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
            } else {
                ActivityCompat.requestPermissions(StartActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
            }
        }

        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // A missing "first" value defaults to true, which opens Privacy; finish() does not return
        // early, so the rest of onCreate still runs.
        firstLaunch = prefs.getBoolean("first", true);
        if (firstLaunch) {
            startActivity(new Intent(this, Privacy.class));
            finish();
        }


        packageName = getApplicationContext().getPackageName();


        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        // Day, short month name and four-digit year in the default locale; it is compared as text
        // with the saved date, so the cache lasts until the local calendar day changes.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        todayDate = df.format(c.getTime());
        Log.d("StartActivity", "date is = " + todayDate);

        progressBar = (MaterialProgressBar) findViewById(R.id.main_progress);
        progressBar.setVisibility(View.GONE);
        appGrid = (GridView) findViewById(R.id.app_grid);

        pickButton = (RelativeLayout) findViewById(R.id.pick_layout);
        creationButton = (RelativeLayout) findViewById(R.id.creation_layout);

        pickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same two-permission check as in onCreate; the request is asynchronous, so the
                // picker is opened whatever the user answers.
                if (ContextCompat.checkSelfPermission(StartActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) +
                        ContextCompat.checkSelfPermission(StartActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(StartActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(StartActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

                        ActivityCompat.requestPermissions(StartActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                    } else {
                        ActivityCompat.requestPermissions(StartActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                    }
                }

                Intent i = new Intent(getApplicationContext(), ImagePickerActivity.class);
                // Code 13 is the one onActivityResult checks for.
                startActivityForResult(i, 13);
            }
        });

        creationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), YourCreationActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });

        // One raw resource; index 0 names the copy music0.mp3, and it is rewritten on every
        // launch.
        int array[] = {R.raw.music1};
        for (int i = 0; i < array.length; i++) {
            Log.d("StartActivity", "Copy file called...");
            try {
                File destdir = new File(Environment.getExternalStorageDirectory() + "/.v_photo_video_music");
                // mkdirs() returns false when the folder already exists, so isDirectory() lets an
                // existing folder pass; if both fail nothing is copied.
                if (destdir.mkdirs() || destdir.isDirectory()) {
                    String file = "music" + i + ".mp3";
                    copyRawToSdcard(array[i], Environment.getExternalStorageDirectory() + "/.v_photo_video_music" + File.separator + file);
                    Log.d("StartActivity", "File path  = " + Environment.getExternalStorageDirectory() + "/.v_photo_video_music" + File.separator + file);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        prefs = getSharedPreferences("MAIN_PREFERENCE", MODE_PRIVATE);
        savedDate = prefs.getString("TODAY_DATE", "");
        // The default "" never equals a formatted date, so a first run, or the first run on a new
        // day, falls through to the fetch.
        if (savedDate.equals(todayDate)) {
            Log.d("StartActivity", "Today matches 2,3,.... times");
            savedAppListJson = prefs.getString("ARY_DATA_APP_LIST", "");
            progressBar.setVisibility(View.GONE);
            try {
                // A missing or malformed stored list makes this throw; the exception is only
                // printed and the grid stays empty.
                JSONArray savedArray = new JSONArray(savedAppListJson);
                AppList_Adp adp = new AppList_Adp(StartActivity.this, savedArray);
                appGrid.setAdapter(adp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Offline with a stale or missing cache, nothing is shown and nothing retries later in
            // this activity.
            if (isNetworkAvailable()) {
                Log.d("StartActivity", "1st time call...");
                fetchAppList();
            }
        }

        appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads whichever list the grid was built from: the cached text, re-parsed on each
                // tap, or filteredApps from this launch's fetch.
                if (savedDate.equals(todayDate)) {
                    try {
                        JSONArray savedArray = new JSONArray(savedAppListJson);
                        JSONObject obj1 = savedArray.getJSONObject(position);
                        selectedPackage = obj1.getString("package");
                        // Skips empty package values and the text "null".
                        if (!selectedPackage.equals("") && !selectedPackage.equals("null")) {
                            //Checks if   the play store application is installed in the device.
                            Uri uri = Uri.parse("market://details?id=" + selectedPackage);
                            Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
                            // Opens the store page in its own task and leaves it out of history.
                            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            try {
                                // The market: URI needs a store app; without one,
                                // ActivityNotFoundException falls back to the web URL for the same
                                // package.
                                startActivity(viewIntent);
                            } catch (ActivityNotFoundException e) {
                                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id=" + selectedPackage));
                                startActivity(myAppLinkToMarket);
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        JSONObject obj1 = filteredApps.getJSONObject(position);
                        selectedPackage = obj1.getString("package");
                        if (!selectedPackage.equals("") && !selectedPackage.equals("null")) {
                            //Checks if   the play store application is installed in the device.
                            Uri uri = Uri.parse("market://details?id=" + selectedPackage);
                            Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
                            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            try {
                                startActivity(viewIntent);
                            } catch (ActivityNotFoundException e) {
                                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id=" + selectedPackage));
                                startActivity(myAppLinkToMarket);
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

    }

    /**
     * Streams the resource in 1024-byte chunks until read() returns 0 or -1, replacing any file
     * already at dest; both streams are closed in finally.
     */
    private void copyRawToSdcard(int raw, String dest) throws IOException {
        Log.d("StartActivity", "Copy Raw to Sdcard called...");
        InputStream in = getResources().openRawResource(raw);
        FileOutputStream out = new FileOutputStream(dest);

        byte[] buff = new byte[1024];
        int read = 0;

        try {
            while ((read = in.read(buff)) > 0) {
                out.write(buff, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * Shows the progress bar, requests the JSON list, filters it and caches it with today's date;
     * both the success and the error path hide the bar again.
     */
    private void fetchAppList() {
        progressBar.setVisibility(View.VISIBLE);
        StringRequest req = new StringRequest(Request.Method.GET, Constant.serverUrl,
                new Response.Listener<String>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String result) {
                        Log.d("StartActivity", "responce....." + result);
                        progressBar.setVisibility(View.GONE);
                        try {
                            // Parsing json object response
                            // response will be a json object
                            response = new JSONObject(result);

                            //Get response
                            String responseCode = response.getString("status");
                            // Any status other than "1" leaves both the grid and the cache
                            // unchanged.
                            if (responseCode.equals("1")) {
                                dataArray = response.getJSONArray("data");
                                Log.d("ARY DATA:::", "ary is:" + dataArray);
                                filteredApps = new JSONArray();
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject obj1 = dataArray.getJSONObject(i);
                                    String string = obj1.getString("package");
                                    // Drops the entry whose package equals this app's own package,
                                    // so the grid never offers this app itself.
                                    if (!getPackageName().equals(string)) {
                                        Log.d("StartActivity", "Package name not match...");
                                        filteredApps.put(obj1);
                                    } else {
                                        Log.d("StartActivity", "Package Name Matches....");
                                    }
                                }
                                Log.d("StartActivity", "New ary_data is = " + filteredApps);

                                AppList_Adp adp = new AppList_Adp(StartActivity.this, filteredApps);
                                appGrid.setAdapter(adp);

                                // At this point prefs refers to MAIN_PREFERENCE, the file onCreate
                                // reads on the next launch; apply() writes in the background.
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("TODAY_DATE", todayDate);
                                editor.putString("ARY_DATA_APP_LIST", filteredApps.toString());
                                editor.apply();

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                error.printStackTrace();
            }
        });
        // A new request queue is created on every call.
        Volley.newRequestQueue(StartActivity.this).add(req);
    }

    /**
     * Scales the image at currentImagePath to fit inside 1200x1920, keeping its aspect ratio, and
     * overwrites currentImageFile with the result.
     */
    private void resizeBitmap() {

        Long start = System.currentTimeMillis();

        Bitmap immutable = BitmapFactory.decodeFile(currentImagePath); // slow
        // Use the smaller factor so the image fits within 1200x1920
        float percentVertical, percentHorizontal, percent = 0;
        percentHorizontal = ((float) 1920) / ((float) immutable.getHeight());
        percentVertical = ((float) 1200) / ((float) immutable.getWidth());
        // Keeps the smaller factor. For example, a 2400x2400 image gives 1920/2400 = 0.8 and
        // 1200/2400 = 0.5, so 0.5 wins and the result is 1200x1200.
        if (percentHorizontal > percentVertical) {
            percent = percentVertical;

        } else {
            percent = percentHorizontal;
        }
        // With filter set to false the scaling does no bilinear filtering; the casts truncate, so
        // 1300x800 at 1200/1300 becomes 1200x738.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(immutable,
                (int) ((float) (immutable.getWidth()) * percent),
                (int) ((float) (immutable.getHeight()) * percent), false);

        Long timeInMillis = System.currentTimeMillis();
        Long difference = timeInMillis - start;


        // The source and the target are the same file, so the copy is replaced in place.
        if (currentImageFile.exists()) {
            currentImageFile.delete();
        }

        FileOutputStream out = null;

        try {
            out = new FileOutputStream(currentImageFile);
            // Always written as JPEG at quality 100, whatever the source format was.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.d("StartActivity", "changed bitmap Width  = " + scaledBitmap.getWidth() + "\t height is = "
                + scaledBitmap.getHeight());

    }


    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // True while the active network is connected or still connecting.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 5:
                // Same sum rule as the request: both results must be 0 (granted) for the total to
                // equal PERMISSION_GRANTED.
                if (grantResults.length > 0
                        && grantResults[0] + grantResults[1] ==
                        PackageManager.PERMISSION_GRANTED) {
                    // All Permissions Granted
                } else {
                    // Permission Denied
                }
                break;

            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the picker started with code 13 is handled.
        if (requestCode == 13 && resultCode == Activity.RESULT_OK) {
            // Get a list of picked images
            ArrayList<Uri> image_uris = data.getParcelableArrayListExtra("image_uris");
            File createdFolder = new File(Environment.getExternalStorageDirectory() + "/.v_photo_video");
            try {
                // Clears the previous selection, so the folder holds only this pick's images.
                FileUtils.deleteDirectory(createdFolder);
                Log.d("StartActivity", "Directory Deleted....");
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (!createdFolder.exists()) {
                createdFolder.mkdirs();
            }
            for (int count = 0; count < image_uris.size(); count++) {
                Log.d("StartActivity", "Image uri is = " + image_uris.get(count));
                // The URI's text is used directly as a file path, so only plain path URIs can be
                // copied.
                String path = String.valueOf(image_uris.get(count));
                File targetFile = new File(path);

                // Zero-padded to three digits, e.g. count 7 gives img007.jpg, so the names sort in
                // pick order.
                String fileName = String.format("%03d", count);
                currentImagePath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/.v_photo_video/img" + fileName + ".jpg";
                Log.d("StartActivity", "Destination path is = " + currentImagePath);

                // This must be set before resizeBitmap runs, because that method works on this
                // field.
                currentImageFile = new File(currentImagePath);

                try {
                    FileUtils.copyFile(targetFile, currentImageFile);
                } catch (IOException e) {
                    // An image that cannot be copied is skipped; its number is left unused.
                    e.printStackTrace();
                    continue;
                }

                BitmapFactory.Options options = new BitmapFactory.Options();
                // The whole image is decoded here only to read its size.
                Bitmap srcBitmap = BitmapFactory.decodeFile(currentImageFile.getAbsolutePath(), options);
                int bitmapWidth = srcBitmap.getWidth();
                int bitmapHeight = srcBitmap.getHeight();

                // An image is kept as it is only when both sides are under the limit; exactly 1200
                // wide or 1920 high goes to resizeBitmap.
                if (bitmapWidth < 1200 && bitmapHeight < 1920) {
                    Log.d("StartActivity", "Image is not bigger then 1200x1920");
                    Log.d("StartActivity", "Bitmap wid =  " + bitmapWidth + "\t\t hei = " + bitmapHeight);
                } else {
                    Log.d("StartActivity", "Image is bigger then 1200x1920");
                    resizeBitmap();
                }

            }

            // Started once, after every picked image has been handled.
            Intent i = new Intent(getApplicationContext(), SelectedImageListActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);

        }
    }
}
