/*
 * Tests of the user's car list and of adding or editing a car through the brand, series, year and
 * spec pickers. Robolectric only records a started activity, so next() starts each picker from the
 * intent the previous screen started. back() then hands each screen's result to the screen below
 * it. Touch gestures are built from raw MotionEvents to swipe rows open and to drive the brand
 * letter index. The server's state is read through request() to confirm what the screens sent.
 */
package com.android.maintain.view.activity;

import static com.android.maintain.view.activity.VehicleJobsTest.row;
import static com.android.maintain.view.activity.VehicleJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.android.maintain.R;
import com.android.maintain.ShopTestCase;
import com.android.maintain.model.entity.VehicleListEntity;
import com.android.maintain.model.network.ApiResponse;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class MyCarsJobsTest extends ShopTestCase {

    private static ListView list(VehicleListActivity cars) {
        return (ListView) cars.findViewById(R.id.list_view);
    }

    /** The n-th car row (0 based) of the list. */
    private static View car(VehicleListActivity cars, int n) {
        ListView list = list(cars);
        // Car rows follow the list's header views, so with the pull header at position 0, car 0 is
        // at position 1.
        return row(list, list.getHeaderViewsCount() + n);
    }

    private static void touch(View view, int action, float x, float y, long time) {
        // The same time is used as the down time and the event time; a gesture's pacing comes from
        // the time given to each call.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    private ApiResponse myCars() {
        // Reads the car list straight from the server, so assertions do not depend on what the
        // screen shows.
        return request("UserCar/user_car_list", "uid", "1");
    }

    /** A second car, a BMW 3 series with this spec name, 3000 km, not the default. */
    private static void addBmw(String specName) {
        // With is_default set to 0, the seeded car stays first in the list and this BMW becomes
        // car 1.
        request("UserCar/user_car_post", "uid", "1", "brand_id", "2", "brand_name", "宝马", "series_id", "21",
                "series_name", "宝马3系", "spec_id", "2101", "spec_name", specName, "mileage", "3000",
                "content", "通勤", "is_default", "0");
    }

    @Test
    public void myCarsSwipeToDeleteAndTapToEdit() {
        login();
        addBmw("2018款 2.0T 自动豪华型");
        VehicleListActivity cars = start(VehicleListActivity.class);
        assertEquals("大众", text(car(cars, 0), R.id.tv_name));
        assertEquals("2018款 1.6L 自动舒适型", text(car(cars, 0), R.id.tv_desc));

        // a tap opens the car's form
        car(cars, 1).findViewById(R.id.layout_vehicle).performClick();
        Intent edit = shadowOf(cars).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), edit.getComponent().getClassName());
        // The year extra is the spec name's first four characters: "2018款 2.0T 自动豪华型" gives
        // "2018". The later test shows that a shorter name is passed whole.
        assertEquals("2018", edit.getStringExtra("year"));
        assertEquals("3000", edit.getStringExtra("mileage"));
        assertEquals("通勤", edit.getStringExtra("content"));

        swipeDelete(cars, 0);
        waitUntil(() -> list(cars).getAdapter().getCount() == 3);  // pull header, one car, footer
        assertEquals("宝马", text(car(cars, 0), R.id.tv_name));
        // The server now holds only the BMW, so the swipe did send the delete.
        assertEquals(1, myCars().getItemList("list", new VehicleListEntity()).size());
        swipeDelete(cars, 0);
        // After the last car is deleted, the first row after the header is a placeholder holding
        // tv_none. The wait is for that view to exist.
        waitUntil(() -> car(cars, 0).findViewById(R.id.tv_none) != null);
        assertEquals("暂无相关数据", text(car(cars, 0), R.id.tv_none));
    }

    @Test
    public void aCarWhoseSpecNameIsShorterThanAYearOpensItsFormToo() {
        login();
        addBmw("GT");
        VehicleListActivity cars = start(VehicleListActivity.class);
        car(cars, 1).findViewById(R.id.layout_vehicle).performClick();
        // "GT" has only two characters, so it is passed whole as the year, and the form still
        // opens.
        assertEquals("GT", shadowOf(cars).getNextStartedActivity().getStringExtra("year"));
    }

    @Test
    public void aFailedDeleteShowsTheServersMessageAndKeepsTheRow() {
        login();
        VehicleListActivity cars = start(VehicleListActivity.class);
        // The car is deleted on the server first, so the screen's own delete request fails, the
        // server's message is shown and the row stays.
        request("UserCar/user_car_del", "uid", "1", "id", myCars().getItemList("list", new VehicleListEntity()).get(0).getId());
        swipeDelete(cars, 0);
        waitUntil(() -> "车辆不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("大众", text(car(cars, 0), R.id.tv_name));
    }

    /** Swipes the car row to the left, which uncovers its delete button, and taps the button. */
    private static void swipeDelete(VehicleListActivity cars, int n) {
        ListView list = list(cars);
        View row = car(cars, n);
        // The touches run across the row's vertical middle, so the list assigns them to this row.
        float y = row.getTop() + row.getHeight() / 2f;
        int width = list.getWidth();
        long time = SystemClock.uptimeMillis();
        // The swipe starts 20 px from the right edge and makes ten moves of 25 px, one every 20
        // ms. It is released 250 px further left after 220 ms: for a width of 480 the touches run
        // from 460 to 210.
        touch(list, MotionEvent.ACTION_DOWN, width - 20, y, time);
        for (int i = 1; i <= 10; i++) {
            touch(list, MotionEvent.ACTION_MOVE, width - 20 - 25 * i, y, time + 20 * i);
        }
        touch(list, MotionEvent.ACTION_UP, width - 270, y, time + 220);
        // Runs the main looper for two seconds so the row can finish settling; a positive scrollX
        // shows that the row stayed open.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(row.getScrollX() > 0);
        // A fresh time starts a new gesture. The tap lands 20 px from the right edge, where the
        // open row shows its delete button.
        time = SystemClock.uptimeMillis();
        touch(list, MotionEvent.ACTION_DOWN, width - 20, y, time);
        touch(list, MotionEvent.ACTION_UP, width - 20, y, time + 50);
    }

    /** Starts the screen the activity started last. */
    private <T extends android.app.Activity> T next(android.app.Activity from, Class<T> screen) {
        // Checks the class the last start aimed at, then starts that screen with the same intent
        // so its extras arrive.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /** Taps the list row at that data position. */
    private static void tap(android.app.Activity screen, int position) {
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        // Fires the list's item click listener at that position with id 0, without any touch.
        list.performItemClick(row(list, position), position, 0);
    }

    /** Hands the screen's result back to the one that started it. */
    private static void back(android.app.Activity from, android.app.Activity to) {
        // The screen must have finished. receiveResult matches its starting intent to the request
        // made by the screen below, then delivers the result code and data.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void addACarThroughBrandSeriesYearAndSpec() {
        login();
        ActivityController<VehicleListActivity> controller =
                Robolectric.buildActivity(VehicleListActivity.class, new Intent(app, VehicleListActivity.class)).setup();
        settle();
        VehicleListActivity cars = controller.get();
        cars.findViewById(R.id.base_right_layout).performClick();
        controller.pause().stop();
        BrandListActivity brands = next(cars, BrandListActivity.class);
        ListView brandList = (ListView) brands.findViewById(R.id.list_view);
        assertEquals("奥迪", text(row(brandList, 0), R.id.tv_name));
        assertEquals("A", text(row(brandList, 0), R.id.text_letter));
        // Row 2 is in the same letter group as the row above it, so its letter heading is hidden.
        assertEquals(View.GONE, row(brandList, 2).findViewById(R.id.text_letter).getVisibility());

        // the letter index jumps to its group
        View letters = brands.findViewById(R.id.text_letter_selector);
        long time = SystemClock.uptimeMillis();
        float density = brands.getResources().getDisplayMetrics().density;
        // The slot height takes 40 dp off the index height and divides by 27, and the margin
        // centres 26 slots. For a height of 1000 px at density 1, each slot is about 35.6 px and
        // the margin about 37.2 px. The touch at margin + 3.5 slots is the middle of slot 3.
        float each = (letters.getHeight() - 40 * density) / 27, margin = (letters.getHeight() - each * 26) / 2;
        // drawn as the screen shows it (the letters' places are taken while drawing)
        letters.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(letters.getWidth(), letters.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888)));
        assertEquals(0, brandList.getFirstVisiblePosition());
        touch(letters, MotionEvent.ACTION_DOWN, 5, margin + each * 3.5f, time);
        // The touch down already shows the selected letter, before the list has moved.
        assertEquals("F", text(brands, R.id.text_letter_selected));
        touch(letters, MotionEvent.ACTION_UP, 5, margin + each * 3.5f, time + 50);
        idle();
        // After the release and idling, the list has scrolled past its first row to the group.
        assertTrue(brandList.getFirstVisiblePosition() > 0);

        // Each tap starts the next picker in turn, from brand to series to year to spec to the
        // form, and each screen is taken with next().
        tap(brands, 3);
        VehicleMolActivity series = next(brands, VehicleMolActivity.class);
        assertEquals("大众朗逸", text(row((ListView) series.findViewById(R.id.list_view), 0), R.id.tv_name));
        tap(series, 1);
        VSpecListActivity years = next(series, VSpecListActivity.class);
        tap(years, 0);
        SpecificListActivity specs = next(years, SpecificListActivity.class);
        tap(specs, 1);
        PublishActivity form = next(specs, PublishActivity.class);
        assertEquals("大众", text(form, R.id.tv_type));
        assertEquals("2018款", text(form, R.id.tv_time));
        assertEquals("2018款 1.4T 自动豪华型", text(form, R.id.tv_no));

        // no mileage: refused before any request
        form.findViewById(R.id.tv_commit).performClick();
        assertEquals("请填写行驶里程", ShadowToast.getTextOfLatestToast());
        // The server still has one car, so the empty mileage stopped the commit before any
        // request.
        assertEquals(1, myCars().getItemList("list", new VehicleListEntity()).size());

        ((android.widget.TextView) form.findViewById(R.id.tv_miles)).setText("800");
        ((android.widget.TextView) form.findViewById(R.id.edit_content)).setText("新车");
        // Sets the default flag that the request at the end of the test checks.
        form.findViewById(R.id.tv_default).performClick();
        form.findViewById(R.id.tv_commit).performClick();
        // The form finishes after the save succeeds; its result is then passed down through every
        // picker to the brand list, which finishes too.
        waitUntil(form::isFinishing);
        back(form, specs);
        back(specs, years);
        back(years, series);
        back(series, brands);
        assertTrue(brands.isFinishing());

        // Restarting the stopped list reloads it, and the new car shows as car 1.
        controller.restart().resume();
        settle();
        assertEquals("大众", text(car(cars, 1), R.id.tv_name));
        assertEquals("2018款 1.4T 自动豪华型", text(car(cars, 1), R.id.tv_desc));
        // sent with the default flag set: the new car is the default one now
        ApiResponse car = request("Public/default_car", "uid", "1", "type", "tyre");
        assertEquals("2018款 1.4T 自动豪华型", car.getListString("spec_name"));
        assertEquals("800", car.getListString("mileage"));
        assertEquals("新车", car.getListString("content"));
    }

    @Test
    public void editACarChangingItsBrandByTheSearchAndItsYearAndSpec() {
        login();
        VehicleListActivity cars = start(VehicleListActivity.class);
        car(cars, 0).findViewById(R.id.layout_vehicle).performClick();
        PublishActivity form = next(cars, PublishActivity.class);
        assertEquals("大众", text(form, R.id.tv_type));
        // The edit form shows the year from the extra, "2018", rather than the "2018款" the add
        // flow shows.
        assertEquals("2018", text(form, R.id.tv_time));
        assertEquals("12000", text(form, R.id.tv_miles));
        ((android.widget.TextView) form.findViewById(R.id.tv_miles)).setText("15000");

        // the brand, through the search, in the pickers' return mode
        form.findViewById(R.id.layout_type).performClick();
        BrandListActivity brands = next(form, BrandListActivity.class);
        brands.findViewById(R.id.search_layout).performClick();
        SearchVehicleActivity search = next(brands, SearchVehicleActivity.class);
        ((android.widget.TextView) search.findViewById(R.id.edt_city)).setText("宝");
        // Idling lets the typed text filter the search list before row 0 is read.
        idle();
        assertEquals("宝马", text(row((ListView) search.findViewById(R.id.list_view), 0), R.id.text_city_name));
        tap(search, 0);
        // The search hands the brand back to the brand list, which then starts the series picker
        // itself.
        back(search, brands);
        VehicleMolActivity series = next(brands, VehicleMolActivity.class);
        tap(series, 0);
        VSpecListActivity years = next(series, VSpecListActivity.class);
        tap(years, 1);
        SpecificListActivity specs = next(years, SpecificListActivity.class);
        tap(specs, 0);
        back(specs, years);
        back(years, series);
        back(series, brands);
        // The whole chain returns to the form, which shows the new brand, year and spec and keeps
        // the mileage typed earlier.
        back(brands, form);
        assertEquals("宝马", text(form, R.id.tv_type));
        assertEquals("2016款", text(form, R.id.tv_time));
        assertEquals("2016款 2.0T 自动舒适型", text(form, R.id.tv_no));
        assertEquals("15000", text(form, R.id.tv_miles));

        // the year again, through the year list
        form.findViewById(R.id.layout_time).performClick();
        years = next(form, VSpecListActivity.class);
        tap(years, 0);
        specs = next(years, SpecificListActivity.class);
        tap(specs, 1);
        back(specs, years);
        back(years, form);
        assertEquals("2018款 2.0T 自动豪华型", text(form, R.id.tv_no));

        form.findViewById(R.id.tv_commit).performClick();
        waitUntil(form::isFinishing);
        List<VehicleListEntity> mine = myCars().getItemList("list", new VehicleListEntity());
        // The server still holds one car, so the edit updated it instead of adding a second.
        assertEquals(1, mine.size());
        assertEquals("宝马3系", mine.get(0).getSeries_name());
        assertEquals("2018款 2.0T 自动豪华型", mine.get(0).getSpec_name());
        assertEquals("15000", mine.get(0).getMileage());
    }
}
