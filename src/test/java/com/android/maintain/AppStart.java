package com.android.maintain;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.android.maintain.view.activity.LauncherActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import shopserver.ShopServer;

/**
 * The start command (README): the host's part, not a test. Starts the shop stand-in, launches LauncherActivity as
 * Android would, follows the screens it starts until the app has moved on, prints the one showing and writes a
 * PNG of its screen to target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        ShopServer server = ShopServer.start();
        try {
            Activity showing = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            Intent next;
            // Each screen is built from the intent that started it, so its extras reach it. The
            // loop ends once a screen starts nothing within 5 s.
            while ((next = waitForNext(showing)) != null) {
                // The started intent must name its class, because the screen is built directly and
                // not resolved by Android.
                Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                showing = Robolectric.buildActivity(screen, next).setup().get();
            }
            settle();
            System.out.println("Showing: " + showing.getClass().getName());
            writeScreen(showing, new File("target/app-start.png"));
        } finally {
            // Runs even when a screen throws, so the server never outlives the run.
            server.stop();
        }
    }

    /** Runs the main looper (its clock too) until the screen starts another one; null if it stays for 5 s. */
    private static Intent waitForNext(Activity activity) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // Advances the looper clock 100 ms so delayed posts fire. Fifty rounds give 5 s of
            // looper time, and the real sleep lets network threads answer.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return null;
    }

    /** Lets the screen's requests come back and draw. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    private static void writeScreen(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero size, so a view with no size still gives a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file.getAbsolutePath());
    }
}
