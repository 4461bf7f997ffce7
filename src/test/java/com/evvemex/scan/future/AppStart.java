/*
 * Walks the app's screens as a launch with no taps would. Starting from the launch intent, it
 * builds and sets up each activity, advances the looper and real time together, and draws the
 * decor view into a bitmap saved as PNG. The intent that activity started then becomes the next
 * screen. The walk ends after four screens, when a screen starts nothing, or when an intent names
 * a class that cannot be loaded.
 */
package com.evvemex.scan.future;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): runs the app as Android does on its Robolectric host. The
 * application the manifest names is created, then the manifest's launcher activity starts; each
 * screen reached is written as a PNG under target/screens/ and its class name printed. Not part
 * of the test run: `mvn -B test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Relative to the working directory; the result of mkdirs is ignored, so a directory that
        // already exists is fine.
        File dir = new File("target/screens");
        dir.mkdirs();
        // n numbers the screens in the file names and caps the walk at four; a null intent from
        // the last screen also ends it.
        for (int n = 1; intent != null && n <= 4; n++) {
            Class<? extends Activity> screen;
            try {
                // Loaded by reflection from the intent's component; asSubclass throws
                // ClassCastException for a class that is not an Activity, and only
                // ClassNotFoundException is caught.
                screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("stopped: " + intent.getComponent().getClassName() + " is not in the build yet");
                return;
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
            // 20 s of the app's clock (the attribution timeout is 15 s), with real time between
            // steps for the backend stand-in's replies to arrive.
            for (int step = 0; step < 40; step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Thread.sleep(100);
            }
            Activity activity = controller.get();
            View view = activity.getWindow().getDecorView();
            // Math.max keeps the bitmap at least 1 by 1, because createBitmap rejects a zero width
            // or height when the decor view was never laid out.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            File png = new File(dir, n + "-" + screen.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + screen.getName() + " -> " + png);
            // Takes the earliest intent this activity started off the shadow's queue; if it
            // started several, only that one is followed.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }
}
