/*
 * Covers the cart screen: the total of the checked rows, count changes limited by stock, and
 * deleting rows by swipe or in edit mode. Helpers from ShopJobs find the list, rows and texts. The
 * count assertions subtract two rows of the adapter that are not cart items. Gestures are built
 * from raw MotionEvents with explicit times, so the list's swipe handling sees a real drag.
 */
package com.android.maintain.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.android.maintain.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class CartJobsTest extends ShopJobs {

    /** Logs in with two lines in the cart (newest first): 2 x 398.00 oil, 1 x 599.00 tyre; opens the cart. */
    CartListActivity cart() {
        login();
        request("UserCart/user_join_cart", "uid", "1", "goods_id", "101", "attr_id", "101001", "goods_num", "1");
        // The oil line is added last, so it is listed first, in row 1.
        request("UserCart/user_join_cart", "uid", "1", "goods_id", "201", "attr_id", "201001", "goods_num", "2");
        return start(CartListActivity.class);
    }

    static String total(CartListActivity cart) {
        // The total is the price text in the bottom bar.
        return text(cart.findViewById(R.id.layout_bottom), R.id.tv_price);
    }

    static void touch(ListView list, int action, float x, float y, long time) {
        // The down time and the event time are the same, and meta state is 0.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    /** Swipes a row to the left and taps the delete button it uncovers. */
    static void swipeDelete(ListView list, View row) {
        swipeDelete(list, row, MotionEvent.ACTION_UP);
    }

    /** The same, with the touch on the button ending in lift (UP, or CANCEL when the list takes the gesture over). */
    static void swipeDelete(ListView list, View row, int lift) {
        float y = row.getTop() + row.getHeight() / 2f, right = list.getWidth();
        long time = SystemClock.uptimeMillis();
        // The swipe starts 20 px from the right edge, moves ten times by 15 px every 20 ms and
        // lifts at right - 170 after 300 ms, a leftward drag of 150 px.
        touch(list, MotionEvent.ACTION_DOWN, right - 20, y, time);
        for (int i = 1; i <= 10; i++) touch(list, MotionEvent.ACTION_MOVE, right - 20 - 15 * i, y, time + 20 * i);
        touch(list, MotionEvent.ACTION_UP, right - 170, y, time + 300);
        // idle lets the row finish opening before the button is touched.
        idle();
        // The second touch lands 30 px from the right edge, on the uncovered button, and ends 100
        // ms later with the given lift action.
        touch(list, MotionEvent.ACTION_DOWN, right - 30, y, time + 1000);
        touch(list, lift, right - 30, y, time + 1100);
        idle();
    }

    @Test
    public void cartListsTheRowsWithTheTotalOfTheCheckedOnes() {
        CartListActivity cart = cart();
        ListView list = list(cart);
        assertEquals(2, list.getAdapter().getCount() - 2);
        assertEquals("嘉实多 极护 全合成机油", text(row(list, 1), R.id.tv_title));
        // With both rows checked the total is 2 x 398.00 + 599.00 = 1395.00.
        assertEquals("￥1395.00", total(cart));

        click(row(list, 1).findViewById(R.id.select));
        // Unchecking the oil row leaves only the tyre's 599.00.
        assertEquals("￥599.00", total(cart));
        // Select-all toggles: the first tap rechecks everything, the second clears everything, and
        // the third restores all checks for the count test.
        click(cart, R.id.tv_select);
        assertEquals("￥1395.00", total(cart));
        click(cart, R.id.tv_select);
        assertEquals("￥0.00", total(cart));
        click(cart, R.id.tv_select);

        click(row(list, 2).findViewById(R.id.tv_addition));
        assertEquals("2", text(row(list, 2), R.id.tv_count));
        // Raising the tyre to 2 gives 2 x 398.00 + 2 x 599.00 = 1994.00.
        assertEquals("￥1994.00", total(cart));
        click(row(list, 2).findViewById(R.id.tv_sub));
        assertEquals("1", text(row(list, 2), R.id.tv_count));
        assertEquals("￥1395.00", total(cart));
    }

    @Test
    public void aCountAboveTheStockIsRefusedWithTheServersMessage() {
        login();
        request("UserCart/user_join_cart", "uid", "1", "goods_id", "101", "attr_id", "101001", "goods_num", "50");
        CartListActivity cart = start(CartListActivity.class);
        click(row(list(cart), 1).findViewById(R.id.tv_addition));
        // The refusal text comes from the server, and the count and the total of 50 x 599.00 =
        // 29950.00 stay as they were.
        assertEquals("库存不足", toast());
        assertEquals("50", text(row(list(cart), 1), R.id.tv_count));
        assertEquals("￥29950.00", total(cart));
    }

    @Test
    public void rowsAreDeletedBySwipeOrInEditModeUntilTheCartIsEmpty() {
        CartListActivity cart = cart();
        ListView list = list(cart);
        // When the lift is CANCEL the delete button never gets a click, so no confirmation dialog
        // is shown.
        swipeDelete(list, row(list, 1), MotionEvent.ACTION_CANCEL);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        click(row(list, 1).findViewById(R.id.select));
        swipeDelete(list, row(list, 1));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否删除该商品?", shadowOf(confirm).getMessage().toString());
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // One cart item is left after the confirmed delete.
        assertEquals(1, list.getAdapter().getCount() - 2);
        assertEquals("米其林 浩悦 轮胎", text(row(list, 1), R.id.tv_title));
        assertEquals("￥599.00", total(cart));
        // the checked row left is all the cart: select-all now unchecks it
        click(cart, R.id.tv_select);
        assertEquals("￥0.00", total(cart));

        // The title-bar action switches to edit mode, which shows the delete bar.
        click(cart, R.id.base_right_layout);
        assertTrue(cart.findViewById(R.id.tv_del).isShown());
        click(cart, R.id.tv_commit);
        // Deleting with nothing selected is refused with a toast.
        assertEquals("请选择要删除的商品", toast());
        click(row(list, 1).findViewById(R.id.select_del));
        click(cart, R.id.tv_commit);
        // Deleting the last row leaves the empty-cart row in position 1 and hides the bottom bar.
        assertTrue(row(list, 1).findViewById(R.id.tv_none).isShown());
        assertEquals("您的购物车为空", text(row(list, 1), R.id.tv_none));
        assertFalse(cart.findViewById(R.id.layout_bottom).isShown());
    }
}
