/*
 * Robolectric tests for the home tab, the city chosen from the device's location or by the user,
 * the store lists and the discovery tab, checked against the base test case's server and city
 * data. A shadow replaces Geocoder so a location resolves to whatever city locateAt sets. locateAt
 * also puts a last known GPS fix in the shadow LocationManager. Tests start MainActivity, open a
 * tab, wait for its list, and read rows by adapter position through row, which scrolls a position
 * into view first. City choices are checked in the home title and location text, the saved
 * preferences, and the maintain tab's store list.
 */
package com.android.maintain.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.ShopTestCase;
import com.android.maintain.model.db.CityDao;
import com.android.maintain.model.db.DbHelper;
import com.android.maintain.model.entity.CityEntity;
import com.android.maintain.preference.PreferenceHelper;
import com.android.maintain.view.activity.CityListActivity;
import com.android.maintain.view.activity.CommentActivity;
import com.android.maintain.view.activity.GoodsListActivity;
import com.android.maintain.view.activity.HomeNextListActivity;
import com.android.maintain.view.activity.MainActivity;
import com.android.maintain.view.activity.SearchCityActivity;
import com.android.maintain.view.activity.StoreActivity;
import com.android.maintain.view.adapter.MaintainListAdapter;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5-8 and 10: the home page, its city from the location, picking a city, the store list, discovery. */
@Config(shadows = HomeJobsTest.CityGeocoder.class)
public class HomeJobsTest extends ShopTestCase {

    /** The device's geocoder: the city of the place the test put the device at. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Set by locateAt and cleared before each test. Being static, it would otherwise carry
         * from one test into the next.
         */
        static String city;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Coordinates and maxResults are ignored. A null city gives an empty list, so the app
            // gets a location with no address.
            List<Address> found = new ArrayList<>();
            if (city != null) {
                Address address = new Address(Locale.CHINA);
                address.setLocality(city);
                found.add(address);
            }
            return found;
        }
    }

    @Before
    public void noFix() {
        CityGeocoder.city = null;
    }

    /** Puts the device at a place (location permission granted). */
    protected void locateAt(double latitude, double longitude, String city) {
        // Both location permissions are granted and a GPS last known location stamped with the
        // current time is set. The app finds a fix, and the geocoder returns the given city for
        // it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        CityGeocoder.city = city;
    }

    /** The main screen with the city table filled from the asset, as the first start leaves it. */
    protected MainActivity startWithCities() throws Exception {
        // Dropping the city table before the start makes the app fill it again from the asset; the
        // wait holds until the table query returns 16 cities.
        DbHelper.getInstance().getDb().dropTable(CityEntity.class);
        MainActivity main = start(MainActivity.class);
        waitUntil(() -> new CityDao().findCitiesByName("").size() == 16);
        return main;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(Activity main, Class<T> type) {
        // Same scan as VehicleJobsTest.fragment, with an unchecked cast in place of Class.cast.
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError(type);
    }

    protected static NaHomeFragment openHome(Activity main) {
        // The home tab click, then an idle, lets the fragment be added before the lookup.
        main.findViewById(R.id.tv_home).performClick();
        ShadowLooper.idleMainLooper();
        return fragment(main, NaHomeFragment.class);
    }

    /** The row on screen at that list position (scrolled to if needed); the pull header is position 0. */
    public static View row(ListView list, int position) {
        // Positions outside the visible range are selected first, then 50 ms of looper time lets
        // layout run. The child index is the position minus the new first visible position, e.g.
        // 11 with 11 now first gives child 0.
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The title over the home rows. */
    protected static String homeTitle(NaHomeFragment home) {
        // Position 1 is the page header just below the pull header.
        return text(row(home.listView, 1), R.id.tv_title);
    }

    protected static String rowTitle(ListView list, int position) {
        return text(row(list, position), R.id.tv_name);
    }

    /** A slow drag down from the top of the list: the pull to refresh. */
    public static void pull(ListView list) {
        // Showing row 1 first brings the list back near its top, where a pull starts. The drag
        // then goes 400 pixels down in ten 40-pixel steps 50 ms apart.
        row(list, 1);
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 50, MotionEvent.ACTION_MOVE, 100, 20 + 40 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 600, MotionEvent.ACTION_UP, 100, 420, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theHomePageShowsTheCitysStoresAndOpensBannersAndRows() throws Exception {
        MainActivity main = start(MainActivity.class);
        NaHomeFragment home = openHome(main);
        waitUntil(() -> home.listView.getCount() == 6);  // pull header, page header, 3 stores, footer
        assertEquals("杭州市推荐门店", homeTitle(home));
        assertEquals("车养护·西湖店", rowTitle(home.listView, 2));
        assertEquals("4.5分", text(row(home.listView, 2), R.id.tv_point));

        // The banner's child 0 is its ViewPager, which here has two pages.
        ViewPager pager = (ViewPager) ((Banner) row(home.listView, 1).findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        pager.getChildAt(0).performClick();
        Intent goods = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("101", goods.getStringExtra("id"));
        // Jumping to page 1 without animation and then idling lets the pager lay out that page,
        // which is taken as the pager's last child.
        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        Intent topic = shadowOf(main).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("1", topic.getStringExtra("source_id"));

        row(home.listView, 2).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("1", store.getStringExtra("source_id"));
        assertEquals("store", store.getStringExtra("type"));

        // a poor review lowers the store's score; the pull shows it
        login();
        // After the pull, the reviewed store is expected at position 4 and another store at
        // position 2.
        request("comment/store_comment_post", "uid", "1",
                "lists", "[{\"store_id\":\"1\",\"points\":\"1\",\"content\":\"排队太久\"}]");
        pull(home.listView);
        waitUntil(() -> "车养护·滨江店".equals(rowTitle(home.listView, 2)));
        assertEquals("车养护·西湖店", rowTitle(home.listView, 4));
    }

    @Test
    public void aFixInATableCityBecomesTheHomeCity() throws Exception {
        // The located city is in the table, so its table id and name are saved and the home list
        // switches to it.
        locateAt(29.868336, 121.543990, "宁波市");
        NaHomeFragment home = openHome(startWithCities());
        waitUntil(() -> "宁波市推荐门店".equals(homeTitle(home)));
        assertEquals("宁波市", home.tvLocation.getText().toString());
        assertEquals("1325", PreferenceHelper.getInstance().getString(app, "city_id"));
        assertEquals("宁波市", PreferenceHelper.getInstance().getString(app, "city_default"));
        assertEquals("车养护·鄞州店", rowTitle(home.listView, 2));
    }

    @Test
    public void aFixInAnotherCityAsksBeforeSwitching() throws Exception {
        PreferenceHelper.getInstance().putString(app, "city_default", "杭州市");
        // A saved city that differs from the located one is what brings up the switch dialog
        // checked below.
        PreferenceHelper.getInstance().putString(app, "city_id", "1324");
        locateAt(29.868336, 121.543990, "宁波市");
        NaHomeFragment home = openHome(startWithCities());
        waitUntil(() -> "杭州市推荐门店".equals(homeTitle(home)));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        assertEquals("当前定位城市为宁波市，是否切换？", shadowOf(ask).getMessage().toString());
        // Accepting saves the located city's id and coordinates. The coordinates keep six
        // decimals, so the longitude is stored as "121.543990", not as Double.toString's
        // "121.54399".
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "宁波市推荐门店".equals(homeTitle(home)));
        assertEquals("宁波市", home.tvLocation.getText().toString());
        assertEquals("1325", PreferenceHelper.getInstance().getString(app, "city_id"));
        assertEquals("29.868336", PreferenceHelper.getInstance().getString(app, "city_latitude"));
        assertEquals("121.543990", PreferenceHelper.getInstance().getString(app, "city_longitude"));

        // declined, the saved city stays
        PreferenceHelper.getInstance().putString(app, "city_default", "杭州市");
        PreferenceHelper.getInstance().putString(app, "city_id", "1324");
        NaHomeFragment again = openHome(start(MainActivity.class));
        // settle() lets the new start finish its location work so the dialog exists when fetched.
        settle();
        ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前定位城市为宁波市，是否切换？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(ask.isShowing());
        assertEquals("杭州市", again.tvLocation.getText().toString());
        assertEquals("杭州市推荐门店", homeTitle(again));
        assertEquals("1324", PreferenceHelper.getInstance().getString(app, "city_id"));
    }

    @Test
    public void aDeniedPermissionFallsBackToHangzhou() throws Exception {
        NaHomeFragment home = openHome(start(MainActivity.class));
        // The permission result is delivered by hand with request code 100 and -1, which is
        // PackageManager.PERMISSION_DENIED.
        home.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{-1});
        assertEquals("杭州市", home.tvLocation.getText().toString());
        waitUntil(() -> "杭州市推荐门店".equals(homeTitle(home)));
        // The fallback city is shown, but no city id is saved for it.
        assertEquals("", PreferenceHelper.getInstance().getString(app, "city_id"));

        // with a saved city, a denial keeps it
        PreferenceHelper.getInstance().putString(app, "city_default", "宁波市");
        PreferenceHelper.getInstance().putString(app, "city_id", "1325");
        NaHomeFragment saved = openHome(start(MainActivity.class));
        saved.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{-1});
        // The saved city is kept on denial, and its stores load after settle().
        assertEquals("宁波市", saved.tvLocation.getText().toString());
        settle();
        assertEquals("宁波市推荐门店", homeTitle(saved));
    }

    /** Touches the letter bar on one letter, as drawn on the screen. */
    private static void touchLetter(View bar, int letterIndex) {
        // The bar is drawn once into a bitmap first, as on screen, so anything it sets up while
        // drawing is in place before the touch.
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        float padding = 20 * bar.getResources().getDisplayMetrics().density;
        // The height less 20 dp at each end is split into 27 slots, and the 26 letters are centred
        // in the height. For height 1000 at density 1, a slot is 960/27 ≈ 35.56 and the offset is
        // (1000 − 924.4)/2 ≈ 37.8, so index 13, the letter N, sits at y ≈ 37.8 + 462.2 + 17.8 ≈
        // 517.8.
        float each = (bar.getHeight() - padding * 2) / 27;
        float y = (bar.getHeight() - each * 26) / 2 + each * letterIndex + each / 2;
        long time = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 5, y, 0));
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    @Test
    public void aCityPickedOrSearchedBecomesTheHomeAndMaintainCity() throws Exception {
        PreferenceHelper.getInstance().putString(app, "city_default", "杭州市");
        PreferenceHelper.getInstance().putString(app, "city_id", "1324");
        locateAt(29.868336, 121.543990, "宁波市");
        MainActivity main = startWithCities();
        NaHomeFragment home = openHome(main);
        settle();
        ShadowAlertDialog.getLatestAlertDialog().dismiss();  // not now: the pick follows
        home.tvLocation.performClick();
        // The location text starts the city list for a result, so it is read from the for-result
        // queue.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CityListActivity.class.getName(), pick.getComponent().getClassName());

        // Started from a copy of the recorded intent, which is reused below for a second city list
        // and for the result to the main screen.
        CityListActivity cities = start(CityListActivity.class, new Intent(pick));
        ListView list = (ListView) cities.findViewById(R.id.list_view);
        assertEquals(17, list.getCount());  // the located city on top, then the 16 cities
        assertEquals("宁波市", text(row(list, 0), R.id.text_city_name));
        touchLetter(cities.findViewById(R.id.text_letter_selector), 13);
        // Letter index 13 is N in A to Z. The list jumps so N's first city, at position 7, is on
        // top, and that row shows the letter header.
        assertEquals(7, list.getFirstVisiblePosition());
        assertEquals("南京市", text(row(list, 7), R.id.text_city_name));
        assertEquals("N", text(row(list, 7), R.id.text_letter));
        // back at the top, the same letter jumps again
        list.setSelection(0);
        touchLetter(cities.findViewById(R.id.text_letter_selector), 13);
        assertEquals(7, list.getFirstVisiblePosition());

        // the located city on top goes back marked as such
        list.performItemClick(row(list, 0), 0, 0);
        assertEquals("宁波市", ((CityEntity) shadowOf(cities).getResultIntent().getParcelableExtra("city")).getName());
        // The located-city mark is the position extra, the string "0".
        assertEquals("0", shadowOf(cities).getResultIntent().getStringExtra("position"));

        cities = start(CityListActivity.class, new Intent(pick));
        cities.findViewById(R.id.tv_search).performClick();
        Intent search = shadowOf(cities).getNextStartedActivityForResult().intent;
        SearchCityActivity searching = start(SearchCityActivity.class, new Intent(search));
        ((EditText) searching.findViewById(R.id.edt_city)).setText("宁");
        ListView found = (ListView) searching.findViewById(R.id.list_view);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertEquals(1, found.getCount());
        found.performItemClick(found.getChildAt(0), 0, 0);
        assertTrue(searching.isFinishing());
        // Results are passed back by hand up the chain, from search to city list to main screen,
        // checking that each screen left behind closes.
        shadowOf(cities).receiveResult(search, Activity.RESULT_OK, shadowOf(searching).getResultIntent());
        assertTrue(cities.isFinishing());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(cities).getResultIntent());

        waitUntil(() -> "宁波市推荐门店".equals(homeTitle(home)));
        assertEquals("宁波市", home.tvLocation.getText().toString());
        assertEquals("1325", PreferenceHelper.getInstance().getString(app, "city_id"));
        // The maintain tab's store list follows the picked city too, showing its single store.
        ListView stores = fragment(main, NaMaintainFragment.class).getView().findViewById(R.id.list_view);
        waitUntil(() -> stores.getAdapter().getCount() == 1
                && "车养护·鄞州店".equals(((MaintainListAdapter) stores.getAdapter()).getStore(0).getTitle()));
    }

    /** A slow drag up over the list's last rows: the scroll to the end that loads more. */
    public static void scrollToEnd(ListView list) {
        // Bringing the second-to-last position into view puts the list near its end. The drag then
        // goes 200 pixels up in ten 20-pixel steps 500 ms apart.
        row(list, list.getCount() - 2);
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 500, MotionEvent.ACTION_MOVE, 100, 300 - 20 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 5500, MotionEvent.ACTION_UP, 100, 100, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theStoreListPagesItsThreeTabsAndRefreshes() throws Exception {
        login();
        // A 5-point review of store 21 is posted before the lists load, so the by-points order
        // checked below is fixed.
        request("comment/store_comment_post", "uid", "1", "lists", "[{\"store_id\":\"21\",\"points\":\"5\",\"content\":\"好\"}]");
        locateAt(31.18, 121.52, "上海市");
        MainActivity main = startWithCities();
        NaHomeFragment home = openHome(main);
        waitUntil(() -> "上海市推荐门店".equals(homeTitle(home)));
        row(home.listView, 1).findViewById(R.id.layout_recommend).performClick();
        HomeNextListActivity stores = start(HomeNextListActivity.class, shadowOf(main).getNextStartedActivity());
        TextView title = (TextView) stores.findViewById(R.id.base_title);
        ListView all = (ListView) stores.findViewById(R.id.list_view);
        waitUntil(() -> all.getCount() == 12);  // pull header, a page of 10, footer
        assertEquals("上海市门店", title.getText().toString());
        assertEquals("车养护·上海1号店", rowTitle(all, 1));
        scrollToEnd(all);
        // One more row means the second page holds a single store, at position 11.
        waitUntil(() -> all.getCount() == 13);
        assertEquals("车养护·上海11号店", rowTitle(all, 11));
        scrollToEnd(all);  // the last page: no more requests
        settle();
        assertEquals(13, all.getCount());
        // The pull drops the extra page and reloads the first page of ten.
        pull(all);
        waitUntil(() -> all.getCount() == 12);

        // The points tab shows a second list, list_view1, and hides the first.
        stores.findViewById(R.id.tv_points).performClick();
        ListView byPoints = (ListView) stores.findViewById(R.id.list_view1);
        waitUntil(() -> byPoints.getCount() == 12);
        assertEquals(View.GONE, all.getVisibility());
        assertEquals("车养护·上海11号店", rowTitle(byPoints, 1));

        // The location tab uses a third list, list_view2, and changes the title.
        stores.findViewById(R.id.tv_loc).performClick();
        ListView nearby = (ListView) stores.findViewById(R.id.list_view2);
        waitUntil(() -> nearby.getCount() > 2);
        assertEquals("附近门店", title.getText().toString());
        assertEquals("车养护·上海5号店", rowTitle(nearby, 1));
        // The tap goes through the list's item-click listener at position 1, the first store row.
        nearby.performItemClick(row(nearby, 1), 1, 0);
        Intent store = shadowOf(stores).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("15", store.getStringExtra("source_id"));
    }

    @Test
    public void withoutAFixTheStoreListSaysSoAndListsHangzhou() {
        // Only coarse permission is granted and no fix or geocoder city is set, so location fails.
        // The list falls back to Hangzhou, where pull header, 3 stores and footer make 5.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        HomeNextListActivity stores = start(HomeNextListActivity.class);
        assertEquals("定位失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        ListView all = (ListView) stores.findViewById(R.id.list_view);
        waitUntil(() -> all.getCount() == 5);
        assertEquals("杭州市门店", ((TextView) stores.findViewById(R.id.base_title)).getText().toString());
    }

    @Test
    public void aCityOfTheTableWithoutStoresTitlesTheStoreListWithItsName() throws Exception {
        // The located city is in the table but has no stores, so the title still uses its name.
        locateAt(30.66, 104.07, "成都市");
        startWithCities();
        HomeNextListActivity stores = start(HomeNextListActivity.class);
        waitUntil(() -> "成都市门店".equals(((TextView) stores.findViewById(R.id.base_title)).getText().toString()));
        // no store: a tap on the placeholders of the other two lists opens nothing
        for (int[] tab : new int[][]{{R.id.tv_points, R.id.list_view1}, {R.id.tv_loc, R.id.list_view2}}) {
            stores.findViewById(tab[0]).performClick();
            ListView list = (ListView) stores.findViewById(tab[1]);
            waitUntil(() -> list.getCount() == 3);  // pull header, placeholder, footer
            list.performItemClick(row(list, 1), 1, 0);
            assertEquals(null, shadowOf(stores).getNextStartedActivity());
        }
    }

    @Test
    public void theDiscoveryTabListsTheNewsAndARowOpensItsTopic() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tv_find).performClick();
        ShadowLooper.idleMainLooper();
        NaFindFragment find = fragment(main, NaFindFragment.class);
        // the open tab shows in blue, the others in grey
        assertEquals(app.getColor(R.color.text_blue), ((TextView) main.findViewById(R.id.tv_find)).getCurrentTextColor());
        // 0xFF666666 is opaque grey in ARGB, while the open tab's colour comes from a colour
        // resource.
        assertEquals(0xFF666666, ((TextView) main.findViewById(R.id.tv_home)).getCurrentTextColor());
        waitUntil(() -> find.listView.getCount() == 5);  // 3 news between the pull header and the footer
        // Position 1 is the first news item, straight after the pull header.
        assertEquals("新手保养指南", text(row(find.listView, 1), R.id.tv_title));
        row(find.listView, 2).performClick();
        Intent topic = shadowOf(main).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("2", topic.getStringExtra("source_id"));
        assertEquals("news", topic.getStringExtra("type"));
    }
}
