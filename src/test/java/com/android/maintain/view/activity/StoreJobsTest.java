/*
 * Robolectric tests of the store page and its comment list. A store is opened with an intent
 * carrying source_id and type "store". The tests check the store header row, the navigation
 * dialog, with and without the map app installed, the dial intent and the link to the comments.
 * They also check the server's message for an unknown store, and paging and folding on the comment
 * list. row, text and scrollToEnd come from HomeJobsTest.
 */
package com.android.maintain.view.activity;

import static com.android.maintain.view.fragment.HomeJobsTest.row;
import static com.android.maintain.view.fragment.HomeJobsTest.scrollToEnd;
import static com.android.maintain.view.fragment.HomeJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.ShopTestCase;
import com.android.maintain.view.constom.SelectNaDialog;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 9: the store page, its navigation, call and comments. */
public class StoreJobsTest extends ShopTestCase {

    private static Intent store(String id) {
        return new Intent().putExtra("source_id", id).putExtra("type", "store");
    }

    @Test
    public void theStorePageShowsTheStoreAndNavigatesCallsAndListsItsComments() {
        StoreActivity page = start(StoreActivity.class, store("1"));
        ListView list = (ListView) page.findViewById(R.id.list_view);
        waitUntil(() -> list.getCount() == 3);  // the store, its 2 comments
        View top = row(list, 0);
        assertEquals("车养护·西湖店", ((TextView) page.findViewById(R.id.base_title)).getText().toString());
        assertEquals("西湖区文三路398号", text(top, R.id.tv_location));
        assertEquals("营业时间：周一至周日 08:30-18:00", text(top, R.id.tv_time));
        assertEquals("评价(2)", text(top, R.id.tv_number));
        assertEquals("师傅很专业，保养很快，环境也干净。", text(row(list, 1), R.id.tv_content));

        top.findViewById(R.id.tv_location).performClick();
        Dialog navigation = ShadowDialog.getLatestDialog();
        assertTrue(navigation instanceof SelectNaDialog && navigation.isShowing());
        navigation.findViewById(R.id.tv_gd).performClick();
        // Without the map package installed, choosing it only shows a toast; the package is then
        // added through the shadow package manager.
        assertEquals("您未安装高德地图", ShadowToast.getTextOfLatestToast());
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(app.getPackageManager()).installPackage(amap);
        top.findViewById(R.id.tv_location).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gd).performClick();
        String route = shadowOf(page).getNextStartedActivity().getDataString();
        // With the package present, a route URI is started whose destination is the store's
        // coordinates.
        assertTrue(route, route.startsWith("androidamap://route?") && route.contains("&dlat=30.2803&dlon=120.1292&"));

        top.findViewById(R.id.img_call).performClick();
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The phone icon starts a dial intent with the store's number; nothing is called directly.
        assertEquals("tel:0571-88001001", call.getDataString());

        top.findViewById(R.id.tv_number).performClick();
        Intent comments = shadowOf(page).getNextStartedActivity();
        assertEquals(StoreCommentListActivity.class.getName(), comments.getComponent().getClassName());
        // The comment count opens the comment list with the store's id and title as extras.
        assertEquals("1", comments.getStringExtra("id"));
        assertEquals("车养护·西湖店", comments.getStringExtra("title"));
    }

    @Test
    public void anUnknownStoreShowsTheServersMessage() {
        StoreActivity page = start(StoreActivity.class, store("99"));
        waitUntil(() -> "门店不存在".equals(ShadowToast.getTextOfLatestToast()));
        // An unknown store leaves one row in the list and shows the server's 门店不存在 message.
        assertEquals(1, ((ListView) page.findViewById(R.id.list_view)).getCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // lines measured as drawn
    public void theCommentListPagesAndFoldsLongComments() {
        login();
        // Ten comments are built as a JSON array: one long comment with points 3, whose text is a
        // sentence repeated 20 times, and nine short "第i次来" ones.
        StringBuilder lists = new StringBuilder("[{\"store_id\":\"1\",\"points\":\"3\",\"content\":\"");
        for (int i = 0; i < 20; i++) {
            lists.append("洗车很干净，师傅态度也很好，就是等的时间长了一点。");
        }
        lists.append("\"}");
        for (int i = 1; i < 10; i++) {
            lists.append(",{\"store_id\":\"1\",\"content\":\"第").append(i).append("次来\"}");
        }
        request("comment/store_comment_post", "uid", "1", "lists", lists.append("]").toString());
        StoreCommentListActivity all = start(StoreCommentListActivity.class,
                new Intent().putExtra("id", "1").putExtra("title", "车养护·西湖店"));
        assertEquals("车养护·西湖店", ((TextView) all.findViewById(R.id.base_title)).getText().toString());
        ListView list = (ListView) all.findViewById(R.id.list_view);
        waitUntil(() -> list.getCount() == 12);  // pull header, a page of 10, footer
        scrollToEnd(list);
        // With the two seeded comments there are 12 in all: the first page shows 10 between header
        // and footer (12 rows), and scrolling to the end loads the other 2 (14 rows).
        waitUntil(() -> list.getCount() == 14);
        assertEquals("价格透明，就是周末人有点多。", text(row(list, 12), R.id.tv_content));

        TextView toggle = (TextView) row(list, 1).findViewById(R.id.tv_click);
        TextView content = (TextView) row(list, 1).findViewById(R.id.tv_content);
        assertEquals("[全文]", toggle.getText().toString());
        // The long comment is folded to 2 lines; 全文 expands it to Integer.MAX_VALUE lines, and 收起
        // folds it back.
        assertEquals(2, content.getMaxLines());
        toggle.performClick();
        assertEquals("[收起]", toggle.getText().toString());
        assertEquals(Integer.MAX_VALUE, content.getMaxLines());
        toggle.performClick();
        assertEquals(2, content.getMaxLines());
        // A short comment has no toggle at all.
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.tv_click).getVisibility());
    }
}
