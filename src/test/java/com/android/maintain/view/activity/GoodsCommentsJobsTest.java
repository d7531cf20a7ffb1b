/*
 * Checks the goods comments list for goods 203: a first page of ten, a toggle that folds and
 * unfolds long content, no toggle on short content, and a second page loaded by dragging to the
 * end. Row and text lookups reuse VehicleJobsTest's helpers.
 */
package com.android.maintain.view.activity;

import static com.android.maintain.view.activity.VehicleJobsTest.row;
import static com.android.maintain.view.activity.VehicleJobsTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.ShopTestCase;

import org.junit.Test;

public class GoodsCommentsJobsTest extends ShopTestCase {

    @Test
    public void commentsArePagedAndLongOnesFoldOpenAndShut() {
        ReferenceListActivity screen = start(ReferenceListActivity.class, new Intent().putExtra("id", "203"));
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        // Non-comment rows are counted once, so the expected totals are rows + 10 after the first
        // page and rows + 12 after the second.
        int rows = list.getHeaderViewsCount() + list.getFooterViewsCount();
        assertEquals(rows + 10, list.getAdapter().getCount());
        View first = row(list, 1);
        assertEquals("车友大刘", text(first, R.id.tv_name));
        TextView content = first.findViewById(R.id.tv_content);
        TextView toggle = first.findViewById(R.id.tv_click);
        // Folded content is limited to two lines, and unfolding sets Integer.MAX_VALUE.
        assertEquals(2, content.getMaxLines());
        assertEquals("[全文]", toggle.getText().toString());
        toggle.performClick();
        assertEquals(Integer.MAX_VALUE, content.getMaxLines());
        assertEquals("[收起]", toggle.getText().toString());
        toggle.performClick();
        assertEquals(2, content.getMaxLines());
        assertEquals("[全文]", toggle.getText().toString());
        // a short one has no toggle
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.tv_click).getVisibility());

        // scrolled to the end, the next page comes
        for (int drag = 0; drag < 10 && list.getAdapter().getCount() == rows + 10; drag++) {
            // Each attempt drags upward in ten steps of 30 px, 500 ms apart, from y 320 to y 20.
            // Up to ten attempts are made until the row count changes.
            long time = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 320, 0));
            for (int i = 1; i <= 10; i++) {
                time += 500;
                list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, 320 - 30 * i, 0));
            }
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + 500, MotionEvent.ACTION_UP, 100, 20, 0));
            settle();
        }
        // The next page adds two comments, for twelve in all.
        waitUntil(() -> list.getAdapter().getCount() == rows + 12);
    }
}
