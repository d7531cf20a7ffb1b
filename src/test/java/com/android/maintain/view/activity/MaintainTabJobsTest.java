/*
 * Tests the maintain tab of the main screen: choosing a store from the city list, booking a
 * maintenance and submitting its order through two dialogs, booking without a car, a guest being
 * sent to login, navigating to a store with the Amap app, and the update prompt at start.
 * openFirstStore fills the shared main and tab fields used by all but the update test. The view
 * helpers come from VehicleJobsTest. Results are checked in the UI and, through request, against
 * the test server.
 */
package com.android.maintain.view.activity;

import static com.android.maintain.view.activity.VehicleJobsTest.fragment;
import static com.android.maintain.view.activity.VehicleJobsTest.row;
import static com.android.maintain.view.activity.VehicleJobsTest.started;
import static com.android.maintain.view.activity.VehicleJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.ShopTestCase;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.view.constom.maintain.DialogMaintainPay;
import com.android.maintain.view.fragment.NaMaintainFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MaintainTabJobsTest extends ShopTestCase {

    /**
     * Set by openFirstStore, or directly in the update test, and read in the rest of the same
     * test.
     */
    private MainActivity main;
    private View tab;

    /** Starts the app's main screen, which opens on the maintain tab, and taps the city's first store. */
    private void openFirstStore() {
        main = start(MainActivity.class);
        tab = fragment(main, NaMaintainFragment.class).getView();
        ListView stores = tab.findViewById(R.id.list_view);
        // The test server lists three stores. Row 1 is checked by name, while row 0, whose details
        // are checked below, is the one tapped.
        assertEquals(3, stores.getAdapter().getCount());
        assertEquals("车养护·滨江店", text(row(stores, 1), R.id.tv_name));
        stores.performItemClick(row(stores, 0), 0, 0);
        // The store's details load from the server, so settle runs before the store panel is
        // checked.
        settle();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.layout_store).getVisibility());
        assertEquals("车养护·西湖店", text(tab, R.id.tv_title));
        assertEquals("西湖区文三路398号", text(tab, R.id.tv_location));
    }

    /**
     * The dialog Robolectric saw shown most recently, which is how each step reaches the dialog
     * its last tap opened.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void bookAMaintenanceAtAStoreAndSubmitItsOrder() throws Exception {
        login();
        openFirstStore();
        tab.findViewById(R.id.tv_commit).performClick();
        Dialog booking = dialog();
        // The booking dialog is filled with the logged-in user's default car and its mileage.
        assertEquals("大众", text(booking.findViewById(android.R.id.content), R.id.tv_name));
        assertEquals("12000", text(booking.findViewById(android.R.id.content), R.id.tv_gl));

        // no time yet: refused
        booking.findViewById(R.id.tv_pay).performClick();
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());

        // Choosing a time takes two alert dialogs in turn, each accepted with its positive button;
        // after that tv_time is no longer empty.
        booking.findViewById(R.id.tv_time).performClick();
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(((TextView) booking.findViewById(R.id.tv_time)).getText().toString().isEmpty());
        ((TextView) booking.findViewById(R.id.tv_gl)).setText("13000");
        ((TextView) booking.findViewById(R.id.edit_comment)).setText("顺便检查刹车");
        booking.findViewById(R.id.tv_pay).performClick();
        waitUntil(() -> dialog() instanceof DialogMaintainPay);
        // Submitting the booking saves the edited mileage on the default car, as the server's
        // default_car answer now shows.
        assertEquals("13000", request("Public/default_car", "uid", "1", "type", "oil").getListString("mileage"));

        // the store's services are already in, its goods can be added
        Dialog pay = dialog();
        // 200.00 is the store's services alone. Selecting the first goods item adds 358.00, giving
        // 558.00.
        assertEquals("合计:￥200.00", text(pay.findViewById(android.R.id.content), R.id.tv_count));
        ListView goods = pay.findViewById(R.id.list_view);
        View oil = goods.getAdapter().getView(0, null, goods);
        assertEquals("嘉实多 极护 全合成机油 5W/40,4L", text(oil, R.id.tv_title));
        oil.findViewById(R.id.img_sel).performClick();
        assertEquals("合计:￥558.00", text(pay.findViewById(android.R.id.content), R.id.tv_count));
        pay.findViewById(R.id.tv_pay).performClick();
        waitUntil(() -> !pay.isShowing());
        // Paying closes the dialog and starts OrderInfoActivity with the new order number, which
        // the server is then asked about.
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderInfoActivity.class.getName(), order.getComponent().getClassName());
        ApiResponse detail = request("Order/order_details", "uid", "1", "order_no", order.getStringExtra("order_no"));
        assertEquals("558.00", detail.getListObject().getJSONObject("order_info").getString("order_total"));
        // sid 1 is the store tapped in openFirstStore.
        assertEquals("1", detail.getListObject().getJSONObject("order_info").getString("sid"));
        // no payment yet: the booking waits unpaid, and its detail offers to pay it
        assertEquals("1", detail.getListObject().getJSONObject("order_info").getString("status"));
        OrderInfoActivity unpaid = start(OrderInfoActivity.class, order);
        // While an order has status 1, its detail screen's right button offers to pay now.
        assertEquals("立即付款", text(unpaid.findViewById(android.R.id.content), R.id.tv_right));
    }

    @Test
    public void bookingWithoutACarAsksForOne() {
        login();
        // Deleting the default car leaves the account with none, so the booking dialog shows its
        // empty layout.
        request("UserCar/user_car_del", "uid", "1",
                "id", request("Public/default_car", "uid", "1", "type", "oil").getListString("id"));
        openFirstStore();
        tab.findViewById(R.id.tv_commit).performClick();
        Dialog booking = dialog();
        assertEquals(View.VISIBLE, booking.findViewById(R.id.layout_none).getVisibility());
        booking.findViewById(R.id.tv_pay).performClick();
        assertEquals("请选择您需要保养的车辆", ShadowToast.getTextOfLatestToast());
        booking.findViewById(R.id.layout_none).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(VehicleListActivity.class.getName(), pick.getComponent().getClassName());
        // The vehicle list gets the maintain extra as the string "true", not as a boolean.
        assertEquals("true", pick.getStringExtra("maintain"));
    }

    @Test
    public void aGuestIsSentToLoginAndTheStoreAddressNavigatesInAnInstalledMapApp() {
        openFirstStore();
        tab.findViewById(R.id.tv_commit).performClick();
        // Without a login, the book button starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), started(main));

        tab.findViewById(R.id.tv_location).performClick();
        // tv_gd is the Amap choice. With no com.autonavi.minimap package installed, the app only
        // toasts and starts nothing.
        dialog().findViewById(R.id.tv_gd).performClick();
        assertEquals("您未安装高德地图", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(app.getPackageManager()).installPackage(amap);
        tab.findViewById(R.id.tv_location).performClick();
        dialog().findViewById(R.id.tv_gd).performClick();
        Intent route = shadowOf(main).getNextStartedActivity();
        assertTrue(route.getDataString(), route.getDataString().startsWith("androidamap://route?"));
        // The destination in the route URI is the store's position, dlat 30.2803 and dlon
        // 120.1292. The message argument prints the whole URI if a check fails.
        assertTrue(route.getDataString(), route.getDataString().contains("&dlat=30.2803&dlon=120.1292&"));
    }

    @Test
    public void theUpdateCheckOffersTheServersNewerVersion() {
        main = start(MainActivity.class);
        // The version check runs as the main screen starts and needs no login.
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本，是否更新？", shadowOf(update).getMessage().toString());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // Accepting opens the server's APK link in an ACTION_VIEW intent.
        assertTrue(download.getDataString().endsWith("/download/maintain-1.1.apk"));
    }
}
