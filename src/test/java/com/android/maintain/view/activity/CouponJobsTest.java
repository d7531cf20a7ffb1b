/*
 * Checks the coupon screen's three tabs, each a FragmentPreferential found by its ticket type.
 * Rows are counted and built through the adapter wrapped by HeaderViewListAdapter, so header and
 * footer rows are left out. A tab loads its coupons only once shown, which is why its count is 0
 * until then.
 */
package com.android.maintain.view.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.ShopTestCase;
import com.android.maintain.model.entity.UserEntity;
import com.android.maintain.preference.PreferenceHelper;
import com.android.maintain.view.fragment.FragmentPreferential;

import org.junit.Test;

public class CouponJobsTest extends ShopTestCase {

    /** The list of the tab (0 usable, 1 used, 2 expired). */
    private static ListView list(PreferentialActivity screen, int tab) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Tab index maps to ticket type index + 1, so tab 2 matches type 3.
            if (f instanceof FragmentPreferential && ((FragmentPreferential) f).getTicketType().equals(String.valueOf(tab + 1))) {
                return (ListView) f.getView().findViewById(R.id.list_view);
            }
        }
        // Fails the test when no fragment for the tab exists yet.
        throw new AssertionError("tab " + tab + " not created");
    }

    /** The number of coupon rows (0 before the tab's first load, 1 for the empty row). */
    private static int rows(PreferentialActivity screen, int tab) {
        return ((HeaderViewListAdapter) list(screen, tab).getAdapter()).getWrappedAdapter().getCount();
    }

    private static String text(PreferentialActivity screen, int tab, int row, int id) {
        ListView list = list(screen, tab);
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The row is built straight from the adapter with no convertView, so its text can be read
        // whether or not the list has been laid out.
        return ((TextView) rows.getView(row, null, list).findViewById(id)).getText().toString();
    }

    private static void showTab(PreferentialActivity screen, int tab) {
        ((ViewGroup) screen.findViewById(R.id.tab_layout)).getChildAt(tab).performClick();
    }

    @Test
    public void eachTabPagesItsCouponsWhenShown() {
        login();
        PreferentialActivity screen = start(PreferentialActivity.class);
        // The logged-in user has two usable coupons, the first worth ￥20, and the used tab stays
        // empty until shown.
        assertEquals(2, rows(screen, 0));
        assertEquals("￥20", text(screen, 0, 0, R.id.tv_price));
        assertEquals(0, rows(screen, 1));

        showTab(screen, 1);
        waitUntil(() -> rows(screen, 1) == 1);
        assertEquals("￥10", text(screen, 1, 0, R.id.tv_price));
        showTab(screen, 2);
        waitUntil(() -> rows(screen, 2) == 1);
        assertEquals("￥30", text(screen, 2, 0, R.id.tv_price));
    }

    @Test
    public void aTabWithoutCouponsShowsTheEmptyRow() {
        // A freshly registered user has one usable ￥10 coupon and none in the used tab, whose
        // single row is the empty row.
        UserEntity user = LoginJobsTest.registerUser(server, "secret1");
        PreferenceHelper.getInstance().putString(app, "uid", user.getId());
        PreferenceHelper.getInstance().putString(app, "token", user.getToken());
        PreferentialActivity screen = start(PreferentialActivity.class);
        assertEquals("￥10", text(screen, 0, 0, R.id.tv_price));
        showTab(screen, 1);
        waitUntil(() -> rows(screen, 1) == 1);
        assertEquals("暂无相关优惠券", text(screen, 1, 0, R.id.tv_empty));
    }
}
