/*
 * Robolectric tests of the launch screens and the main tab shell. They check the ad image download
 * and the ad countdown, tab switching and the login the Mine tab asks for, the double back press,
 * the hold-to-claim coupon on the centre tab, and the one-time load of the city table. Time is
 * advanced with ShadowLooper.idleMainLooper, which runs delayed main-thread work. Network replies
 * are awaited with waitUntil and settle from ShopTestCase.
 */
package com.android.maintain.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.ShopTestCase;
import com.android.maintain.model.db.CityDao;
import com.android.maintain.model.db.DbHelper;
import com.android.maintain.model.entity.CityEntity;
import com.android.maintain.preference.PreferenceHelper;
import com.android.maintain.util.FileUtil;
import com.android.maintain.view.constom.RmbDialog;
import com.android.maintain.view.fragment.FragmentMsgLogin;
import com.android.maintain.view.fragment.NaFindFragment;
import com.android.maintain.view.fragment.NaHomeFragment;
import com.android.maintain.view.fragment.NaMineFragment;
import com.android.maintain.view.fragment.NaVehicleFragment;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1-4: splash and ad, the tab shell, hold to claim a coupon, the city table. */
public class StartJobsTest extends ShopTestCase {

    /**
     * Returns null when nothing was started, which lets a test assert that no second screen was
     * opened.
     */
    private static String nextScreen(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Only idles the main looper and waits for no request, because tab switches here are local.
     */
    private static void click(View tab) {
        tab.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The same time is used for down and event time, at point (0, 0); a hold lasts as long as the
     * looper is idled between the down and the up.
     */
    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
    }

    /** The fragment of that class among MainActivity's five, and whether it is the one showing. */
    private static boolean showing(MainActivity main, Class<?> type) {
        for (android.app.Fragment f : main.getFragmentManager().getFragments()) {
            if (type.isInstance(f)) return !f.isHidden();
        }
        // A missing fragment fails the test here instead of reading as hidden.
        throw new AssertionError(type);
    }

    @Test
    public void theAdIsDownloadedAndTheAdScreenCountsDownOrIsSkippedByATap() {
        File ad = new File(FileUtil.getCacheUploadDir(app) + "AD_00001.jpg");
        start(LauncherActivity.class);
        // Both the image file and the ad_pic preference must be present before the stored URL is
        // checked.
        waitUntil(() -> ad.isFile() && !PreferenceHelper.getInstance().getString(app, "ad_pic").isEmpty());
        assertEquals(server.host() + "img/start.png", PreferenceHelper.getInstance().getString(app, "ad_pic"));
        // One second lets the launcher's delayed jump run, and the loop then drains the intents it
        // started.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // this launch's own jump; the next launch opening the ad screen is LauncherActivityTest's
        }

        ADActivity adScreen = start(ADActivity.class);
        waitUntil(() -> ((ImageView) adScreen.findViewById(R.id.start_img)).getDrawable() != null);
        TextView time = adScreen.findViewById(R.id.tv_time);
        // The countdown starts at 3 seconds and reads 2 one second later.
        assertEquals("跳过 3s", time.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("跳过 2s", time.getText().toString());
        // A tap on the content skips the countdown, opens the main screen and finishes the ad
        // screen.
        adScreen.findViewById(R.id.layout_content).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(adScreen));
        assertTrue(adScreen.isFinishing());
        // the skipped countdown does not open the main screen a second time
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(nextScreen(adScreen));

        ADActivity untouched = start(ADActivity.class);
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // Left alone for three seconds, the countdown opens the main screen itself.
        assertEquals(MainActivity.class.getName(), nextScreen(untouched));
    }

    @Test
    public void theTabsSwitchTheFragmentsAndTheMineTabAsksForALoginFirst() {
        MainActivity main = start(MainActivity.class);
        // NaMaintainFragment is the one shown on start, before any tab is clicked.
        assertTrue(showing(main, com.android.maintain.view.fragment.NaMaintainFragment.class));
        click(main.tvHome);
        assertTrue(showing(main, NaHomeFragment.class));
        click(main.tvVehicle);
        assertTrue(showing(main, NaVehicleFragment.class));
        assertFalse(showing(main, NaHomeFragment.class));
        click(main.tvFind);
        assertTrue(showing(main, NaFindFragment.class));

        click(main.tvMine);
        // The Mine tab starts the login screen for a result and keeps NaMineFragment hidden until
        // the login returns.
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(showing(main, NaMineFragment.class));
        LoginActivity screen = start(LoginActivity.class, new Intent(login));
        View sms = null;
        for (android.app.Fragment f : screen.getFragmentManager().getFragments()) {
            if (f instanceof FragmentMsgLogin) sms = f.getView();
        }
        ((EditText) sms.findViewById(R.id.edit_phone)).setText(PHONE);
        sms.findViewById(R.id.send_msg).performClick();
        // The login uses the SMS fragment, whose code is read back from the test server once it
        // has been sent.
        waitUntil(() -> server.sentCode(PHONE) != null);
        ((EditText) sms.findViewById(R.id.edit_msg)).setText(server.sentCode(PHONE));
        sms.findViewById(R.id.tv_login).performClick();
        waitUntil(screen::isFinishing);
        // The login result is handed back by hand, after which Mine shows and its tab is selected.
        shadowOf(main).receiveResult(login, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertTrue(showing(main, NaMineFragment.class));
        assertTrue(main.tvMine.isSelected());
    }

    private static void pressBack(MainActivity main) {
        // Both the down and the up are sent, as a real key press would send them.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = start(MainActivity.class);
        pressBack(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second press comes without any looper time passing, so it falls inside the window
        // and finishes the activity.
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void holdingTheCentreTabClaimsACouponOncePerDay() {
        // Logged in, holding the tab starts the progress; the last test shows it does not start
        // when logged out.
        login();
        MainActivity main = start(MainActivity.class);
        View tab = main.findViewById(R.id.tv_maintain);
        touch(tab, MotionEvent.ACTION_DOWN);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_pro).getVisibility());
        // After 3 seconds of holding, the progress shows 还剩2秒.
        assertEquals("还剩2秒", ((TextView) main.findViewById(R.id.tv_pro)).getText().toString());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, main.findViewById(R.id.layout_pro).getVisibility());
        // Waiting for either a dialog or a toast keeps a refused claim from hanging the wait; the
        // assertion then requires the RmbDialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof RmbDialog || ShadowToast.getTextOfLatestToast() != null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RmbDialog && dialog.isShowing());
        // The finger is lifted and the dialog dismissed so that the next hold starts fresh.
        touch(tab, MotionEvent.ACTION_UP);
        dialog.dismiss();

        // the second claim of the day is refused with the server's message
        touch(tab, MotionEvent.ACTION_DOWN);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("今天已经领过了，明天再来吧", ShadowToast.getTextOfLatestToast());
        // The latest dialog is still the first one, so the refusal opened no new RmbDialog.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void loggedOutTheHoldDoesNotStart() {
        MainActivity main = start(MainActivity.class);
        View tab = main.findViewById(R.id.tv_maintain);
        touch(tab, MotionEvent.ACTION_DOWN);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        settle();
        // Logged out, six seconds of holding show no progress and no coupon dialog.
        assertEquals(View.GONE, main.findViewById(R.id.layout_pro).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog() instanceof RmbDialog);
    }

    @Test
    public void theFirstStartLoadsTheCityTableOnce() throws Exception {
        // Dropping the table makes this start act as a first start, which loads all 16 cities.
        DbHelper.getInstance().getDb().dropTable(CityEntity.class);
        start(MainActivity.class);
        CityDao dao = new CityDao();
        waitUntil(() -> dao.findCitiesByName("").size() == 16);
        // 杭州 is stored with id 1324 and the pinyin initial H.
        assertEquals("1324", dao.findCitiesByName("杭州").get(0).getId());
        assertEquals("H", dao.findCitiesByName("杭州").get(0).getPingyin());

        CityEntity hangzhou = dao.findCitiesByName("杭州").get(0);
        DbHelper.getInstance().getDb().deleteById(CityEntity.class, "1324");
        start(MainActivity.class);
        settle();
        // After one row is deleted, another start does not reload the table, so 15 cities remain.
        assertEquals(15, dao.findCitiesByName("").size());
        dao.saveEntity(hangzhou);  // the table as the first start left it, for the tests that follow
    }
}
