/*
 * Checks which screen the launcher opens next. Each test builds the launcher, advances the main
 * looper by one second, checks that the launcher is finishing and returns the class it started.
 * With no cached advert the launcher opens the main screen. With an ad_pic preference and a
 * matching file in the upload cache directory, it opens the advert screen instead.
 */
package com.android.maintain.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.maintain.ShopTestCase;
import com.android.maintain.preference.PreferenceHelper;
import com.android.maintain.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class LauncherActivityTest extends ShopTestCase {

    /** Launches the splash, lets its one-second jump run and returns the screen it starts. */
    private static String launch() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(launcher.isFinishing());
        return shadowOf(launcher).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withoutACachedAdTheSplashOpensTheMainScreen() {
        assertEquals(MainActivity.class.getName(), launch());
    }

    @Test
    public void aCachedAdOpensTheAdScreen() throws Exception {
        PreferenceHelper.getInstance().putString(app, "ad_pic", server.host() + "img/start.png");
        // The advert file only has to exist for the launcher's choice, so three arbitrary bytes
        // are written rather than a real image.
        try (FileOutputStream out = new FileOutputStream(new File(FileUtil.getCacheUploadDir(app) + "AD_00001.jpg"))) {
            out.write(new byte[]{1, 2, 3});
        }
        assertEquals(ADActivity.class.getName(), launch());
    }
}
