package com.obderix.image.photovideo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import appserver.AppListServer;

/**
 * What a phone gives the app in every test: external storage in a fresh folder that /sdcard also
 * names, storage permissions, a media decoder, and the app-list stand-in server behind the JVM's proxy.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PhoneTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected File storage;
    protected AppListServer server;

    @Before
    public void setUpPhone() throws Exception {
        storage = folder.newFolder("storage");
        Path sdcard = Paths.get("/sdcard");
        Files.deleteIfExists(sdcard);
        Files.createSymbolicLink(sdcard, storage.toPath());
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowMediaPlayer.setMediaInfoProvider(
                (DataSource source) -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        server = new AppListServer(0, Paths.get("stubs/appserver/apps.json"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void tearDownPhone() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Opens StartActivity as the launcher does. */
    protected StartActivity launchHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), StartActivity.class);
        return Robolectric.buildActivity(StartActivity.class, intent).setup().get();
    }

    /** Opens the activity that the intent names, as the phone would. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The activity that the host last started for a result, taken from both of Robolectric's lists. */
    protected static ShadowActivity.IntentForResult nextForResult(Activity host) {
        shadowOf(host).getNextStartedActivity();
        return shadowOf(host).getNextStartedActivityForResult();
    }

    protected static void setReturningUser() {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.obderix.image.photovideo", 0)
                .edit().putBoolean("first", false).commit();
    }
}
