/*
 * Covers search results, the goods detail screen, its parameter dialog and banner viewer, the spec
 * dialog, adding to the cart, and sharing. ShopJobs supplies the lookup and click helpers. Detail
 * contents sit in row 1 of the screen's list. Adding to the cart and sharing first open
 * LoginActivity, and proceed once login() has run. The tv_point badge shows how many units the
 * server holds in the cart, and it is checked after a pull, a pause and resume, and an add.
 */
package com.android.maintain.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.android.maintain.R;
import com.android.maintain.view.constom.GoodsInfoDialog;
import com.android.maintain.view.constom.shop.SelectSpecDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class GoodsJobsTest extends ShopJobs {

    @Test
    public void searchListsTheGoodsOfTheKeyAndARowOpensThem() {
        SearchShopListActivity search = start(SearchShopListActivity.class, new Intent().putExtra("key", "轮胎"));
        assertEquals("轮胎", text(search, R.id.base_title));
        ListView list = list(search);
        // Three hits remain after subtracting the two rows that are not goods.
        assertEquals(3, list.getAdapter().getCount() - 2);
        View first = row(list, 1);
        assertEquals("米其林 浩悦 轮胎", text(first, R.id.tv_title));
        click(first);
        // Tapping a hit opens the goods screen with that goods' id, 101 for the first row.
        assertEquals("101", started(search, GoodsListActivity.class).getStringExtra("id"));
    }

    @Test
    public void searchWithoutHitsShowsTheEmptyRow() {
        SearchShopListActivity search = start(SearchShopListActivity.class, new Intent().putExtra("key", "雪地链"));
        // The single row left is the empty-result row.
        assertEquals(1, list(search).getAdapter().getCount() - 2);
        assertTrue(row(list(search), 1).findViewById(R.id.tv_none).isShown());
    }

    GoodsListActivity goods(String id) {
        return start(GoodsListActivity.class, new Intent().putExtra("id", id));
    }

    @Test
    public void goodsThatAreGoneShowTheServersMessage() {
        goods("999");
        // Goods 999 is unknown to the server, whose message is shown as a toast.
        assertEquals("商品不存在或已下架", toast());
    }

    static View item(GoodsListActivity goods) {
        return row(list(goods), 1);
    }

    /** A slow pull down from the top of the list. */
    static void pull(ListView list) {
        // The press starts at y 20, moves 40 px every 500 ms to y 420 and lifts at 6 s, a slow
        // drag of 400 px from the top.
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 500, MotionEvent.ACTION_MOVE, 100, 20 + 40 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 6000, MotionEvent.ACTION_UP, 100, 420, 0));
        settle();
    }

    @Test
    public void goodsDetailShowsTheGoodsAndRefreshesOnPullAndOnReturn() {
        login();
        // An ActivityController is used instead of start so the test can later pause and resume
        // the same screen.
        ActivityController<GoodsListActivity> controller =
                Robolectric.buildActivity(GoodsListActivity.class, new Intent(app, GoodsListActivity.class).putExtra("id", "101")).setup();
        settle();
        GoodsListActivity goods = controller.get();
        View item = item(goods);
        assertEquals("米其林 浩悦 轮胎", text(item, R.id.tv_title));
        assertEquals("￥599.00", text(item, R.id.tv_price));
        assertEquals("￥899.00", text(item, R.id.tv_old_price));
        assertEquals("已售1260件", text(item, R.id.tv_number));
        assertEquals("评论(2)", text(item, R.id.tv_comment_count));
        assertEquals("车友小王", text(item, R.id.tv_name));
        assertTrue(shadowOf((WebView) goods.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("正品保证"));
        // With an empty cart the badge is hidden.
        assertFalse(goods.findViewById(R.id.tv_point).isShown());

        request("UserCart/user_join_cart", "uid", "1", "goods_id", "101", "attr_id", "101001", "goods_num", "2");
        // Two units were added on the server; only the pull refresh brings the badge to 2.
        pull(list(goods));
        assertEquals("2", text(goods, R.id.tv_point));

        request("UserCart/user_join_cart", "uid", "1", "goods_id", "101", "attr_id", "101002", "goods_num", "1");
        // Pausing and resuming reloads the count, which now includes the third unit.
        controller.pause().resume();
        settle();
        assertEquals("3", text(goods, R.id.tv_point));
    }

    @Test
    public void parametersOpenTheirDialogAndABannerPictureOpensTheViewer() {
        GoodsListActivity goods = goods("101");
        click(item(goods).findViewById(R.id.tv_parameter));
        Dialog parameters = dialog();
        assertTrue(parameters instanceof GoodsInfoDialog);
        ListView names = (ListView) parameters.findViewById(R.id.list_view);
        assertEquals(2, names.getAdapter().getCount());
        assertEquals("米其林", text(row(names, 0), R.id.tv_right));
        parameters.dismiss();

        // The banner's first child is its ViewPager.
        ViewPager pager = (ViewPager) ((ViewGroup) item(goods).findViewById(R.id.banner)).getChildAt(0);
        pager.setCurrentItem(1, false);
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Several pages can be children at once, so only the child whose left edge equals the
            // scroll offset, the page in view, is clicked.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) click(pager.getChildAt(i));
        }
        ViewPagerActivity viewer = follow(goods, ViewPagerActivity.class);
        // Page 2 of 2 is shown, which is item index 1.
        assertEquals("2/2", text(viewer, R.id.tv_size));
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.pager)).getCurrentItem());
    }

    /** Opens the spec dialog from the page's spec row. */
    static SelectSpecDialog spec(GoodsListActivity goods) {
        click(item(goods).findViewById(R.id.layout_spec));
        return (SelectSpecDialog) dialog();
    }

    /** Taps a value of a spec row in the dialog. */
    static void choose(Dialog spec, int specRow, int value) {
        ViewGroup rows = (ViewGroup) spec.findViewById(R.id.select_view);
        // Value groups are the odd children of select_view, so spec row 0 is child 1 and spec row
        // 1 is child 3.
        click(((ViewGroup) rows.getChildAt(specRow * 2 + 1)).getChildAt(value));
    }

    @Test
    public void specDialogShowsTheChosenSpecWithItsPriceAndSetsTheQuantity() {
        GoodsListActivity goods = goods("201");
        assertEquals("请选择属性:粘度、容量", text(item(goods), R.id.tv_spec));
        SelectSpecDialog spec = spec(goods);
        assertEquals("￥98.00", text(spec, R.id.tv_price));
        choose(spec, 0, 1);
        assertEquals("已选择:5W/30", text(spec, R.id.tv_label));
        // Choosing the second viscosity changes the price from 98.00 to 108.00, and the page asks
        // for the remaining spec.
        assertEquals("108.00", text(spec, R.id.tv_price));
        assertEquals("请选择 容量", text(item(goods), R.id.tv_spec));
        click(spec, R.id.tv_addition);
        // Raising the count before every spec is chosen opens a dialog naming the missing spec and
        // leaves the count at 1.
        assertEquals("请选择属性:容量", text(dialog(), R.id.tv_msg));
        assertEquals("1", text(spec, R.id.tv_count));
        choose(spec, 1, 0);
        assertEquals("368.00", text(spec, R.id.tv_price));
        // The chosen specs may be listed in either order, so the pattern accepts both.
        assertTrue(text(item(goods), R.id.tv_spec).matches("已选择 (5W/30、4L|4L、5W/30)"));

        click(spec, R.id.tv_addition);
        click(spec, R.id.tv_addition);
        click(spec, R.id.tv_sub);
        assertEquals("2", text(spec, R.id.tv_count));
        click(spec, R.id.tv_sub);
        click(spec, R.id.tv_sub);
        // Two adds and one subtract give 2, and subtracting further stops at 1.
        assertEquals("1", text(spec, R.id.tv_count));
    }

    @Test
    public void addToCartAsksForLoginThenAddsAndTheBadgeShowsTheCount() {
        GoodsListActivity goods = goods("101");
        click(goods, R.id.tv_add);
        SelectSpecDialog spec = (SelectSpecDialog) dialog();
        click(spec, R.id.tv_add);
        // Without login, adding from the spec dialog opens LoginActivity and leaves the dialog in
        // place.
        started(goods, LoginActivity.class);

        login();
        choose(spec, 0, 1);
        click(spec, R.id.tv_addition);
        click(spec, R.id.tv_add);
        assertEquals("添加购物车成功", toast());
        assertFalse(spec.isShowing());
        // After the add succeeds the dialog closes and the badge shows the two units.
        assertEquals("2", text(goods, R.id.tv_point));

        click(goods, R.id.tv_add);
        // The reopened dialog keeps the count of 2, so 48 taps reach 50.
        for (int i = 0; i < 48; i++) spec.findViewById(R.id.tv_addition).performClick();
        assertEquals("50", text(spec, R.id.tv_count));
        click(spec, R.id.tv_add);
        assertEquals("库存不足", toast());
        // A stock refusal keeps the dialog open and the badge unchanged.
        assertTrue(spec.isShowing());
        assertEquals("2", text(goods, R.id.tv_point));
    }

    @Test
    public void shareAsksForLoginThenGoesThroughWeChat() throws Exception {
        GoodsListActivity goods = goods("101");
        click(goods, R.id.share_img);
        started(goods, LoginActivity.class);

        login();
        click(goods, R.id.share_img);
        // Without WeChat installed, share stops at a toast.
        assertEquals("请先安装微信客户端", toast());

        WeChatApp.install(app);
        click(goods, R.id.share_img);
        Dialog sheet = dialog();
        assertTrue(sheet.isShowing());
        click(sheet, R.id.tv_wx);
        Intent wechat = shadowOf(goods).getNextStartedActivity();
        // Choosing WeChat in the share sheet starts an activity in WeChat's package.
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
    }
}
