package com.android.maintain.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.ShopTestCase;
import com.android.maintain.model.entity.OrderListEntity;
import com.android.maintain.view.constom.LoadingDialog;

import java.util.List;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps shared by the shop, order and seller job tests. */
abstract class ShopJobs extends ShopTestCase {

    /** The screen the activity started next, started as Android would. */
    <T extends Activity> T follow(Activity from, Class<T> screen) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so a second call on the
        // same activity sees the next start or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The screen is started with the recorded intent so its extras arrive, then quiet() waits
        // for its first requests.
        T activity = start(screen, next);
        quiet();
        return activity;
    }

    /** The intent of the next started screen, which must be the given one. */
    static Intent started(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The view a list shows at an adapter position (header rows included), laid out or made. */
    static View row(ListView list, int position) {
        // Idling first lets the list lay out its children before the visible range is read.
        idle();
        boolean shown = position >= list.getFirstVisiblePosition() && position <= list.getLastVisiblePosition();
        // A position outside the visible range has no child, so the adapter builds a detached view
        // whose changes never show in the list.
        return shown ? list.getChildAt(position - list.getFirstVisiblePosition()) : list.getAdapter().getView(position, null, list);
    }

    static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.list_view);
    }

    static void click(View view) {
        view.performClick();
        quiet();
    }

    /** Lets the requests in flight come back: half a second, and then until no loading dialog shows. */
    static void quiet() {
        settle();
        // Dismissed dialogs stay in the shown list, so only a LoadingDialog that is still showing
        // holds the wait.
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void click(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Has WeChat installed as the WeChat SDK knows it: signed with the certificate that the SDK checks. */
    /** Whether the app has sent a broadcast with this action. */
    boolean broadcast(String action) {
        // Checks every broadcast sent since the test began, not just the latest one.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) return true;
        }
        return false;
    }

    /** The seeded orders of user 1, newest first: booking (2), wipers (4), filters (4), tyres (3), oil (1). */
    static List<OrderListEntity> orders(String type) {
        // Only page 1 is fetched, so an order type with more than a page is cut short.
        return request("Order/order_list", "uid", "1", "type", type, "page", "1").getItemList("list", new OrderListEntity());
    }

    static ListView tab(Activity orders, int index) {
        ViewPager pager = (ViewPager) orders.findViewById(R.id.view_pager);
        // The tab is switched only when needed, and quiet() then waits for the new tab's load.
        if (pager.getCurrentItem() != index) {
            pager.setCurrentItem(index);
            quiet();
        }
        // This relies on the adapter's getItem returning the fragment already added, because a
        // fresh one would have no view yet.
        return (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.list_view);
    }

    static int rows(ListView list) {
        // Minus 2 for the pull header and the footer, so an empty list counts 0.
        return list.getAdapter().getCount() - 2;
    }

    /** Answers the latest confirm dialog with its positive button, after checking its message. */
    static void confirm(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message is checked first, so a leftover dialog is never answered by mistake.
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Drags the list up until a next page has come (at most 20 drags). */
    static void scrollDown(ListView list) {
        int count = list.getAdapter().getCount();
        // Stops as soon as the count changes, meaning a page arrived, and the cap of 20 ends the
        // loop on a list with no further page.
        for (int i = 0; i < 20 && list.getAdapter().getCount() == count; i++) {
            long time = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 300, 0));
            for (int j = 1; j <= 10; j++) {
                // Each drag goes up from y 300 to y 50 in ten steps of 25 px, 500 ms apart. It is
                // slow enough to count as a drag rather than a fling.
                list.dispatchTouchEvent(MotionEvent.obtain(time, time + j * 500, MotionEvent.ACTION_MOVE, 100, 300 - 25 * j, 0));
            }
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + 6000, MotionEvent.ACTION_UP, 100, 50, 0));
            settle();
        }
    }
}
