/*
 * Robolectric tests that drive the vehicle tab and the maintenance screens against the server data
 * the base test case provides, checking what rows show and which screen each tap starts. Most
 * tests start MainActivity and open the tab through vehicleTab. They then read list rows by
 * adapter position with row and text, and read the intent a tap recorded through the activity's
 * shadow. Maintenance tests log in first, sometimes change the user's cars through request, and
 * start MaintainActivity with a "type" extra: 0 leads to tyre pickers and 1 to oil pickers. The
 * picker flow runs specPicker, then turn on each wheel, then commit, which hands the picker's
 * result back to the maintain screen.
 */
package com.android.maintain.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.ShopTestCase;
import com.android.maintain.view.fragment.NaVehicleFragment;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class VehicleJobsTest extends ShopTestCase {

    /**
     * Scans the framework fragment manager and returns the first fragment of the given class. When
     * none matches, it fails the test with an AssertionError naming the class, so callers can
     * chain getView() without a null check.
     */
    static <F extends Fragment> F fragment(Activity activity, Class<F> type) {
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** The row shown for a list position (the pull header is position 0). */
    static View row(ListView list, int position) {
        // ListView only has children for positions on screen, so the adapter position is offset by
        // the first visible one. With position 0 at the top, position 2 is child 2; once position
        // 3 is first, it gives index -1 and getChildAt returns null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static String text(View root, int id) {
        // The found view is cast to TextView, so an id naming another view type throws
        // ClassCastException and an absent id throws NullPointerException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String started(Activity activity) {
        // Each call takes the next recorded start off the shadow's queue, so two calls in a row
        // see two different starts. Null means nothing was started, which the no-car test asserts.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The vehicle tab of a started main screen, with its feed loaded. */
    private ListView vehicleTab(MainActivity main) {
        // The tab is clicked before the lookup so the vehicle fragment is shown when fragment()
        // searches for it.
        main.tvVehicle.performClick();
        ListView list = fragment(main, NaVehicleFragment.class).getView().findViewById(R.id.list_view);
        // A count above 3 means the feed arrived beyond the header and banner rows. idle() then
        // runs pending main-thread work so rows are laid out before callers read them.
        waitUntil(() -> list.getAdapter().getCount() > 3);
        idle();
        return list;
    }

    @Test
    public void vehicleTabShowsTheFlashSaleAndOpensGoodsAndTopics() {
        MainActivity main = start(MainActivity.class);
        ListView list = vehicleTab(main);
        // header, banner row, then the three flash-sale goods
        assertEquals(6, list.getAdapter().getCount());
        // Position 2 is the first goods row: the pull header is 0 and the banner row is 1.
        View goods = row(list, 2);
        assertEquals("米其林 浩悦 轮胎", text(goods, R.id.tv_title));
        assertEquals("￥599.00", text(goods, R.id.tv_price));
        assertEquals("已售89%", text(goods, R.id.tv_percentage));
        assertEquals(89, ((ProgressBar) goods.findViewById(R.id.progress)).getProgress());
        // the sale ends three days after the server started, counted from the server's time
        assertEquals("71", text(goods, R.id.tv_hour));
        // The seconds text is kept, the main looper is moved on one second, and the row is fetched
        // again. A different value shows the countdown runs on the looper's clock.
        String second = text(goods, R.id.tv_second);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(!second.equals(text(row(list, 2), R.id.tv_second)));

        // scrolled past the banner, the bar above the list keeps counting down
        View bar = ((ViewGroup) fragment(main, NaVehicleFragment.class).getView()).getChildAt(1);
        assertEquals(View.INVISIBLE, bar.getVisibility());
        // Selecting position 3 scrolls the banner row off the top, and idle() lets the scroll
        // handling run before visibility is read.
        list.setSelection(3);
        idle();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("71", text(bar, R.id.tv_hour));
        // Scrolling back to the top is needed because row() subtracts the first visible position.
        // Without it, row(list, 2) and row(list, 1) below would pick the wrong child or null.
        list.setSelection(0);
        idle();

        row(list, 2).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("id"));

        // the banner's pages: a goods item, then a topic
        ViewGroup pager = (ViewGroup) ((ViewGroup) row(list, 1).findViewById(R.id.banner)).getChildAt(0);
        pager.getChildAt(0).performClick();
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("201", next.getStringExtra("id"));
        // The second page is a topic, so it opens CommentActivity with the topic id as source_id
        // instead of a goods list.
        pager.getChildAt(1).performClick();
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("source_id"));
    }

    @Test
    public void pullToRefreshReloadsAndStopsItsSpinner() {
        MainActivity main = start(MainActivity.class);
        ListView list = vehicleTab(main);
        // Position 0 is the pull header; its top padding is what the assertions below read to tell
        // whether the refresh spinner is shown.
        View header = list.getAdapter().getView(0, null, list);
        long time = SystemClock.uptimeMillis();
        // One down at y=20, ten moves 40 pixels apart every 100 ms, and an up at y=420 make a
        // 400-pixel pull from the top of the list.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 100, MotionEvent.ACTION_MOVE, 100, 20 + 40 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 1100, MotionEvent.ACTION_UP, 100, 420, 0));
        // A top padding of 0 right after release means the header is fully shown while the reload
        // runs.
        assertEquals(0, header.getPaddingTop());
        // Negative padding means the header has collapsed again, which the test takes as the
        // reload having finished.
        waitUntil(() -> header.getPaddingTop() < 0);
        assertEquals(6, list.getAdapter().getCount());
    }

    @Test
    public void maintenanceEntriesAskForLoginThenShowTheDefaultCarForTheirKind() {
        MainActivity main = start(MainActivity.class);
        ListView list = vehicleTab(main);
        // Row 1 carries the two maintenance entries, img_left and img_right, which the assertions
        // below tie to tyres and engine oil.
        View top = row(list, 1);
        // Before login the entry starts LoginActivity instead of the maintenance screen.
        top.findViewById(R.id.img_left).performClick();
        assertEquals(LoginActivity.class.getName(), started(main));

        login();
        top.findViewById(R.id.img_left).performClick();
        // After login the same tap records the maintenance intent. That intent is then launched
        // with start so the default car it shows can be read.
        Intent tyre = shadowOf(main).getNextStartedActivity();
        MaintainActivity screen = start(MaintainActivity.class, tyre);
        assertEquals("大众", text(screen, R.id.tv_name));
        assertEquals("2018款 1.6L 自动舒适型", text(screen, R.id.tv_desc));
        assertEquals("205/55R16", text(screen, R.id.tv_label));
        assertEquals(screen.getString(R.string.tyre_one_label), text(screen, R.id.tv_label_one));

        // The right entry opens the same screen for the other kind, so it shows the oil spec and
        // the engine label.
        top.findViewById(R.id.img_right).performClick();
        screen = start(MaintainActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("5W/40", text(screen, R.id.tv_label));
        assertEquals(screen.getString(R.string.engine_one_label), text(screen, R.id.tv_label_one));

        // the recommended spec searches the shop, and the screen closes
        screen.findViewById(R.id.tv_label).performClick();
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchShopListActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("5W/40", search.getStringExtra("key"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutACarMaintenanceShowsTheNoCarRowThatOpensTheCarPicker() {
        login();
        // The inner request reads the id of the user's default car for tyres, and the outer one
        // deletes that car. The screen started next therefore has no car to show.
        request("UserCar/user_car_del", "uid", "1",
                "id", request("Public/default_car", "uid", "1", "type", "tyre").getListString("id"));
        // Started directly with type 0 rather than from an intent the main screen recorded.
        MaintainActivity screen = start(MaintainActivity.class, new Intent().putExtra("type", 0));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_none).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_vehicle).getVisibility());
        // no spec to search with yet
        screen.findViewById(R.id.tv_label).performClick();
        assertNull(started(screen));
        // The no-car row opens the car list with maintain set to the string "true", not a boolean
        // extra.
        screen.findViewById(R.id.layout_none).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(VehicleListActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("true", pick.getStringExtra("maintain"));
    }

    @Test
    public void maintenanceSwitchesToAPickedCar() {
        login();
        // A second car is posted with is_default 0, so the first car stays the one the screen
        // opens with, as the next assertion checks.
        request("UserCar/user_car_post", "uid", "1", "brand_id", "2", "brand_name", "宝马", "series_id", "21",
                "series_name", "宝马3系", "spec_id", "2101", "spec_name", "2018款 2.0T 自动豪华型", "mileage", "3000",
                "content", "", "is_default", "0");
        MaintainActivity screen = start(MaintainActivity.class, new Intent().putExtra("type", 1));
        assertEquals("大众", text(screen, R.id.tv_name));
        screen.findViewById(R.id.layout_vehicle).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals("true", pick.getStringExtra("maintain"));
        // The car list is started from the very intent the maintain screen recorded, so it carries
        // the maintain extra.
        VehicleListActivity cars = start(VehicleListActivity.class, pick);
        ListView list = (ListView) cars.findViewById(R.id.list_view);
        // Header rows come first in adapter positions, so with one header the first car is
        // position 1. This picks position 2, the car posted above.
        View bmw = row(list, list.getHeaderViewsCount() + 1);
        assertEquals("宝马", text(bmw, R.id.tv_name));
        bmw.findViewById(R.id.layout_vehicle).performClick();
        assertTrue(cars.isFinishing());
        // The list's result code and intent are delivered to the maintain screen's
        // onActivityResult by hand, since these two activities were built separately.
        shadowOf(screen).receiveResult(pick, shadowOf(cars).getResultCode(), shadowOf(cars).getResultIntent());
        // The label changing to the picked car's oil spec shows the screen reloaded for that car.
        waitUntil(() -> text(screen, R.id.tv_label).equals("5W/30"));
        assertEquals("宝马", text(screen, R.id.tv_name));
        assertEquals("2018款 2.0T 自动豪华型", text(screen, R.id.tv_desc));
        // the server now takes it as the default car
        assertEquals("宝马", request("Public/default_car", "uid", "1", "type", "oil").getListString("brand_name"));
    }

    /** Turns a wheel picker down by one item, as a tap on its lower part does. */
    static void turn(View picker) {
        // A down and an up 10 ms apart at one point, 5 pixels above the bottom edge, reads as a
        // tap rather than a drag.
        long time = SystemClock.uptimeMillis();
        float y = picker.getHeight() - 5;
        picker.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, 10, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // NumberPicker moves its wheel in computeScroll, which drawing normally calls. No drawing
        // happens here, so it is called by hand between two one-second looper advances that let
        // the scroll start and the value settle.
        picker.computeScroll();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Opens the spec picker of a maintenance screen of that kind; returns {maintain screen, picker screen}. */
    private Activity[] specPicker(int type) {
        login();
        MaintainActivity screen = start(MaintainActivity.class, new Intent().putExtra("type", type));
        screen.findViewById(R.id.tv_specifications).performClick();
        // The picker screen is started from the intent the maintain screen recorded, so it gets
        // the extras the maintain screen put on it.
        return new Activity[]{screen, start(MaintainInfoActivity.class, shadowOf(screen).getNextStartedActivity())};
    }

    /** Commits the picker; returns the search key, and checks that both screens close. */
    private static String commit(Activity[] screens) {
        Activity picker = screens[1];
        picker.findViewById(R.id.tv_commit).performClick();
        // Committing both starts the shop search and finishes the picker.
        Intent search = shadowOf(picker).getNextStartedActivity();
        assertEquals(SearchShopListActivity.class.getName(), search.getComponent().getClassName());
        assertTrue(picker.isFinishing());
        // The picker's result is handed back to the maintain screen by hand, with a new intent
        // naming MaintainInfoActivity as the request. The maintain screen must finish on this
        // result.
        shadowOf(screens[0]).receiveResult(new Intent(picker, MaintainInfoActivity.class),
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(screens[0].isFinishing());
        return search.getStringExtra("key");
    }

    @Test
    public void tyrePickersAreLinkedAndSearchTheShopWithTheChosenSize() {
        Activity[] screens = specPicker(0);
        NumberPicker width = (NumberPicker) screens[1].findViewById(R.id.search_bar1);
        NumberPicker ratio = (NumberPicker) screens[1].findViewById(R.id.search_bar2);
        assertEquals("[195, 205, 215, 225, 235]", Arrays.toString(width.getDisplayedValues()));
        // Width, then ratio, are each moved down one item, and the third wheel's values follow
        // those choices. The key joins the three as width/ratio R rim, e.g. 205, 50 and 15 give
        // 205/50R15.
        turn(width);
        turn(ratio);
        assertEquals("[15, 16, 17, 18]", Arrays.toString(((NumberPicker) screens[1].findViewById(R.id.search_bar3)).getDisplayedValues()));
        assertEquals("205/50R15", commit(screens));
    }

    @Test
    public void oilPickersSearchTheShopWithBrandAndViscosity() {
        Activity[] screens = specPicker(1);
        assertEquals("品牌", text(screens[1], R.id.tv_one));
        turn(screens[1].findViewById(R.id.select_one));
        // The oil key joins the chosen brand and viscosity with a space.
        assertEquals("美孚 5W/40", commit(screens));
    }

    /**
     * Same cast as the View overload, but searches the whole activity, for full screens such as
     * MaintainActivity.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
