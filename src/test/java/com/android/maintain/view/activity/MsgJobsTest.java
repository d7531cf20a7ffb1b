/*
 * Robolectric tests of the message list screen and of the dot that marks a pushed message. Each
 * test seeds server data through request(), starts the screen and waits until the list or a toast
 * reaches the expected state. It then reads the intents the screen started through its shadow. The
 * push test builds MainActivity through a controller, so it can pause and resume the same instance
 * once the list has been opened.
 */
package com.android.maintain.view.activity;

import static com.android.maintain.view.fragment.HomeJobsTest.row;
import static com.android.maintain.view.fragment.HomeJobsTest.scrollToEnd;
import static com.android.maintain.view.fragment.HomeJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.ShopTestCase;
import com.android.maintain.model.entity.VehicleListEntity;
import com.android.maintain.preference.PreferenceHelper;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 11: the message list and the pushed-message dot. */
public class MsgJobsTest extends ShopTestCase {

    /**
     * Clicks the row at that list position and returns the intent the screen started.
     * getNextStartedActivity takes the intent off the shadow's queue, so the next call sees a
     * later start.
     */
    private static Intent opened(MsgListActivity msgs, ListView list, int position) {
        row(list, position).performClick();
        return shadowOf(msgs).getNextStartedActivity();
    }

    @Test
    public void theMessagesArePagedAndARowOpensWhatItNames() {
        login();
        String car = request("UserCar/user_car_list", "uid", "1").getItemList("list", new VehicleListEntity()).get(0).getId();
        // Keeps the number of the fifth booking; the two newest messages both name this order.
        String lastOrder = null;
        for (int i = 0; i < 5; i++) {  // each booking at the user's own store: a notice to the owner and one to the seller
            // i + 1 gives the days 1 to 5, so each booking has its own slot. The string stays a
            // valid day only while i + 1 is a single digit.
            lastOrder = request("map/order_submit", "uid", "1", "store", "1", "car_id", car, "attr_id", "401001",
                    "appoint", "2030-01-0" + (i + 1) + " 10:00").getString("list");
        }
        MsgListActivity msgs = start(MsgListActivity.class);
        assertEquals("消息", ((TextView) msgs.findViewById(R.id.base_title)).getText().toString());
        ListView list = (ListView) msgs.findViewById(R.id.list_view);
        waitUntil(() -> list.getCount() == 12);  // pull header, a page of 10, footer
        assertEquals("新的保养预约", text(row(list, 1), R.id.tv_title));
        scrollToEnd(list);
        // The second page brings the count to 14, which is 12 messages once the header and footer
        // are removed: the ten notices from the bookings and two more.
        waitUntil(() -> list.getCount() == 14);

        // Rows 1 and 2 are the two notices of the last booking. The seller's notice opens the shop
        // order screen and the owner's opens the order detail, and both carry the same order
        // number.
        Intent sell = opened(msgs, list, 1);
        assertEquals(ShopOrderActivity.class.getName(), sell.getComponent().getClassName());
        assertEquals(lastOrder, sell.getStringExtra("order_no"));
        Intent order = opened(msgs, list, 2);
        assertEquals(OrderInfoActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(lastOrder, order.getStringExtra("order_no"));
        // Row 12 is the last message on the second page. It is a topic message, and it opens the
        // comment screen with the topic's source id and type.
        Intent topic = opened(msgs, list, 12);
        assertEquals(CommentActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("2", topic.getStringExtra("source_id"));
        assertEquals("news", topic.getStringExtra("type"));
    }

    @Test
    public void aStaleSessionShowsTheServersMessage() {
        login();
        // Overwriting the stored token with a value the server rejects makes the list request
        // fail, so the test waits for the server's text in a toast.
        PreferenceHelper.getInstance().putString(app, "token", "stale");
        start(MsgListActivity.class);
        waitUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static View dot(MainActivity main, Class<?> tab) {
        // Returns the dot view of the first attached fragment of that class. If no such fragment
        // exists, the AssertionError names the class.
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.img_point);
        }
        throw new AssertionError(tab);
    }

    @Test
    public void aPushedMessageShowsTheDotUntilTheListIsOpened() {
        // setup() creates, starts and resumes the screen; the controller is kept so the same
        // screen can be paused and resumed at the end.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        settle();
        // The home tab is shown before its dot is looked up, because dot() reads the fragment's
        // view.
        main.findViewById(R.id.tv_home).performClick();
        settle();
        View homeDot = dot(main, com.android.maintain.view.fragment.NaHomeFragment.class);
        // A single pushed message with a title makes both the home tab's dot and the find tab's
        // dot visible.
        JPushInterface.deliverMessage(app, "{\"title\":\"订单已发货\"}");
        waitUntil(() -> homeDot.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, dot(main, com.android.maintain.view.fragment.NaFindFragment.class).getVisibility());

        // logged out, the message icon asks for a login and keeps the message
        main.findViewById(R.id.layout_message).performClick();
        // No login has happened yet, so the icon starts the login screen and the stored message is
        // kept.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        login();
        main.findViewById(R.id.layout_message).performClick();
        assertEquals(MsgListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Opening the list while logged in clears the stored pushed message to an empty string.
        assertEquals("", PreferenceHelper.getInstance().getString(app, "jpush_msg"));
        // Pausing and resuming makes the screen check the message again, which now hides the home
        // dot as INVISIBLE, not GONE.
        screen.pause().resume();
        assertEquals(View.INVISIBLE, homeDot.getVisibility());
    }
}
