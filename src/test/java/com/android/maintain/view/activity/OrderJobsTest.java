/*
 * Robolectric tests of the order flow, from the confirm screen to the pay result screens and on to
 * the order detail. buyNow logs in and goes from a goods page through the spec dialog to the
 * confirm screen. The cart test ends before submitting, because user 1 then has no address.
 * Payment is driven either by the static PayTask result status (Alipay) or by WeChatApp answering
 * WXPayEntryActivity. Each result screen is read with follow, which asserts the class of the next
 * started activity before starting it.
 */
package com.android.maintain.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.android.maintain.R;
import com.android.maintain.model.entity.LocationEntity;
import com.android.maintain.model.entity.OrderListEntity;
import com.android.maintain.view.constom.ShareOrderDialog;
import com.android.maintain.view.constom.shop.SelectSpecDialog;

import com.android.maintain.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;

public class OrderJobsTest extends ShopJobs {

    /**
     * PayTask's status is static and outlives a test, so after each test it is put back to "6001",
     * the unpaid answer; a test that set "9000" cannot make the next test's payment succeed.
     */
    @After
    public void unpaid() {
        PayTask.setResultStatus("6001");
    }

    /** Buys one 205/55R16 tyre now from its page: the confirm screen as the spec dialog opens it. */
    BuildOrderActivity buyNow() {
        login();
        GoodsListActivity goods = start(GoodsListActivity.class, new Intent().putExtra("id", "101"));
        click(goods, R.id.tv_purchase);
        SelectSpecDialog spec = (SelectSpecDialog) dialog();
        // The second child of select_view holds the option views; clicking its first option picks
        // a spec before the dialog's purchase button is pressed.
        ViewGroup values = (ViewGroup) ((ViewGroup) spec.findViewById(R.id.select_view)).getChildAt(1);
        click(values.getChildAt(0));
        click(spec, R.id.tv_purchase);
        return follow(goods, BuildOrderActivity.class);
    }

    /**
     * Counts all of user 1's orders on the server, read before and after a refused submit to prove
     * no order was created.
     */
    static int orders() {
        return request("Order/order_list", "uid", "1", "type", "All").getItemList("list", new OrderListEntity()).size();
    }

    /**
     * Each payment option takes two children of layout_pay, which is why the test below halves the
     * child count. This returns the second view of the pair at the given index: index 0 gives
     * child 1, and index 1 (WeChat in the last test) gives child 3.
     */
    static View payRow(BuildOrderActivity build, int index) {
        ListView list = list(build);
        ViewGroup pay = (ViewGroup) row(list, list.getAdapter().getCount() - 1).findViewById(R.id.layout_pay);
        return pay.getChildAt(index * 2 + 1);
    }

    @Test
    public void confirmShowsTheOrderAndAnotherAddressConfirmsAgain() {
        BuildOrderActivity build = buyNow();
        ListView list = list(build);
        // Three rows: address, goods, then freight and payment.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("王先生", text(row(list, 0), R.id.tv_name));
        assertEquals("米其林 浩悦 轮胎", text(row(list, 1), R.id.tv_title));
        assertEquals("X1", text(row(list, 1), R.id.tv_count));
        assertEquals("￥0.00", text(row(list, 2), R.id.tv_freight));
        // With ￥0.00 freight the payable total equals the tyre price of 599.00.
        assertEquals("应付:￥599.00", build.tvCount.getText().toString());
        assertEquals(2, ((ViewGroup) row(list, 2).findViewById(R.id.layout_pay)).getChildCount() / 2);

        // A second address is added on the server so the address list has another row to pick.
        request("User/user_address_post", "uid", "1", "name", "李女士", "phone", "13900139000", "address", "江南大道1号",
                "province_name", "浙江省", "city_name", "杭州市", "country_name", "滨江区");
        click(row(list, 0).findViewById(R.id.layout_location));
        Intent pick = shadowOf(build).getNextStartedActivityForResult().intent;
        assertEquals("order", pick.getStringExtra("type"));
        LocationListActivity locations = start(LocationListActivity.class, pick);
        ListView rows = list(locations);
        // Position 2 is the new address, as the final assertion that the name becomes 李女士 shows.
        rows.performItemClick(row(rows, 2), 2, 0);
        assertTrue(locations.isFinishing());
        assertEquals(2000, shadowOf(locations).getResultCode());
        // Robolectric does not pass results between activities it started separately, so the
        // list's result code 2000 and intent are handed to the confirm screen by hand.
        shadowOf(build).receiveResult(pick, 2000, shadowOf(locations).getResultIntent());
        settle();
        assertEquals("李女士", text(row(list, 0), R.id.tv_name));
    }

    @Test
    public void theCartOrdersItsCheckedRowsAndWithoutAnAddressNothingIsSubmitted() {
        login();
        request("UserCart/user_join_cart", "uid", "1", "goods_id", "301", "attr_id", "301001", "goods_num", "1");
        request("UserCart/user_join_cart", "uid", "1", "goods_id", "302", "attr_id", "302001", "goods_num", "1");
        // Deleting user 1's first listed address leaves no address, so the confirm screen shows
        // layout_none instead of layout_location.
        request("User/user_address_del", "uid", "1", "id",
                request("User/user_address_list", "uid", "1").getItemList("list", new LocationEntity()).get(0).getId());
        CartListActivity cart = start(CartListActivity.class);
        click(row(list(cart), 1).findViewById(R.id.select));
        click(cart, R.id.tv_commit);
        BuildOrderActivity build = follow(cart, BuildOrderActivity.class);
        ListView list = list(build);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("博世 机油滤清器", text(row(list, 1), R.id.tv_title));
        assertEquals("￥10.00", text(row(list, 2), R.id.tv_freight));
        // Freight of ￥10.00 is included, so the goods come to 45.00 and the total to 55.00.
        assertEquals("应付:￥55.00", build.tvCount.getText().toString());
        assertTrue(row(list, 0).findViewById(R.id.layout_none).isShown());
        assertFalse(row(list, 0).findViewById(R.id.layout_location).isShown());

        int orders = orders();
        click(build, R.id.tv_pay);
        assertEquals("请选择收货地址", toast());
        assertFalse(build.isFinishing());
        // No order was made: the count is unchanged and the screen stays open.
        assertEquals(orders, orders());
    }

    @Test
    public void unpaidOpensPayFailAndItsButtonOpensTheOrder() {
        BuildOrderActivity build = buyNow();
        // No status is set here, so PayTask gives the unpaid status that the @After reset restores
        // between tests.
        click(build, R.id.tv_pay);
        waitUntil(build::isFinishing);
        assertTrue(broadcast("order_receiver_action"));
        PayFailActivity fail = follow(build, PayFailActivity.class);
        assertEquals("￥599.00", text(fail, R.id.tv_price));
        assertEquals("王先生", text(fail, R.id.tv_name));
        click(fail, R.id.tv_look);
        OrderInfoActivity order = follow(fail, OrderInfoActivity.class);
        // The failed payment screen passes the same order_no on, and the detail offers 立即付款
        // because the order is still unpaid.
        assertEquals(fail.getIntent().getStringExtra("order_no"), order.getIntent().getStringExtra("order_no"));
        assertEquals("立即付款", text(order, R.id.tv_right));
    }

    @Test
    public void paidOpensPaySuccessWithTheInviteCardAndItsButtonOpensThePaidOrder() {
        BuildOrderActivity build = buyNow();
        PayTask.setResultStatus("9000");
        click(build, R.id.tv_pay);
        waitUntil(build::isFinishing);
        PaySuccessActivity success = follow(build, PaySuccessActivity.class);
        ShareOrderDialog invite = (ShareOrderDialog) dialog();
        assertTrue(invite.isShowing());
        click(invite, R.id.tv_share);
        assertEquals("请先安装微信客户端", toast());
        click(success, R.id.tv_look);
        OrderInfoActivity order = follow(success, OrderInfoActivity.class);
        // A paid order's detail shows 提醒发货 rather than a pay button.
        assertEquals("提醒发货", text(order, R.id.tv_right));
    }

    @Test
    public void weChatPayNeedsWeChatAndReportsItsResult() throws Exception {
        BuildOrderActivity build = buyNow();
        click(payRow(build, 1));
        click(build, R.id.tv_pay);
        // Without WeChat installed, pressing pay only shows the install toast.
        assertEquals("请先安装微信客户端", toast());
        WeChatApp.install(app);
        click(build, R.id.tv_pay);
        Intent pay = shadowOf(build).getNextStartedActivity();
        assertEquals("com.tencent.mm", pay.getComponent().getPackageName());
        // After install, pressing pay starts an activity in the WeChat package whose prepay id
        // starts with "wx".
        assertTrue(pay.getStringExtra("_wxapi_payreq_prepayid").startsWith("wx"));

        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A cancelled response finishes the entry activity, and the pay fail screen follows.
        assertTrue(WeChatApp.answer(app, WXPayEntryActivity.class, cancelled).isFinishing());
        PayFailActivity fail = follow(build, PayFailActivity.class);

        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        WeChatApp.answer(app, WXPayEntryActivity.class, paid);
        // The same confirm screen then gets a successful response, which leads to the pay success
        // screen.
        follow(build, PaySuccessActivity.class);
    }
}
