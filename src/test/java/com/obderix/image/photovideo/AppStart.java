package com.obderix.image.photovideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host: opens StartActivity as the launcher does, with the app-list stand-in
 * server behind the JVM's proxy and storage permission granted, then each activity that the shown one
 * starts, in turn, and saves a screenshot of each screen under target/screens.
 * Run: mvn -B test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends PhoneTestBase {

    @Test
    public void run() throws Exception {
        File screens = new File("target/screens");
        screens.mkdirs();
        Activity shown = launchHome();
        for (int number = 1; shown != null; number++) {
            View progress = shown.findViewById(R.id.main_progress);
            if (progress != null) {
                idleUntil(() -> progress.getVisibility() == View.GONE);
            }
            View root = shown.getWindow().getDecorView();
            Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(screen));
            File file = new File(screens, number + "-" + shown.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen " + number + ": " + file);
            Intent next = shadowOf(shown).getNextStartedActivity();
            shown = next == null ? null
                    : open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
    }
}
