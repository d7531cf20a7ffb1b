/*
 * Robolectric unit test of RefreshListView on its own. setUp puts a three-item list in a bare
 * activity with a listener that counts onRefresh and onLoadMore calls, and drag feeds the list a
 * synthetic touch gesture. The test checks that a pull refreshes once, that further pulls do
 * nothing until stopRefresh, and that the same drag does nothing after setPullEnabled(false,
 * true).
 */
package com.android.maintain.view.constom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RefreshListViewTest {
    private RefreshListView listView;
    /**
     * Listener call counters. JUnit builds a new test instance for each test, so they start at
     * zero every time.
     */
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        listView = new RefreshListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        activity.setContentView(listView);
        // Idling the main looper lets the first layout finish, so the list has children before any
        // drag.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A slow vertical drag from fromY to toY, in steps, with the list's touch handling. */
    private void drag(float fromY, float toY) {
        // Moves are 500 ms apart, so ten steps span five seconds; drag(20, 400) moves 38 pixels
        // per step, a slow pull.
        long time = SystemClock.uptimeMillis();
        listView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            time += 500;
            listView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        listView.dispatchTouchEvent(MotionEvent.obtain(time, time + 500, MotionEvent.ACTION_UP, 100, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pullingDownAtTheTopRefreshesOnceUntilStopped() {
        drag(20, 400);
        assertEquals(1, refreshes);
        // A second pull while still refreshing does not call onRefresh again.
        drag(20, 400);
        assertEquals(1, refreshes);
        listView.stopRefresh();
        drag(20, 400);
        assertEquals(2, refreshes);
        // No drag here reaches the end of the list, so onLoadMore is never called.
        assertEquals(0, loads);

        listView.stopRefresh();
        // After setPullEnabled(false, true), the same top drag no longer calls onRefresh.
        listView.setPullEnabled(false, true);
        drag(20, 400);
        assertEquals(2, refreshes);
    }
}
