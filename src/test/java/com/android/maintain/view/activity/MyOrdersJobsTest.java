/*
 * Robolectric tests of the order list tabs, of paying, of the cancel, confirm and delete prompts,
 * of the order detail and of the two kinds of review. Helpers such as tab, rows, click, confirm,
 * toast, follow and started are inherited from ShopJobs. PayTask's result status is set statically
 * before a payment to choose its outcome: 6001 leads to the failure screen and 9000 to the success
 * screen. The After method sets it back to 6001 so no test inherits a success.
 */
package com.android.maintain.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.alipay.sdk.app.PayTask;
import com.android.maintain.R;
import com.android.maintain.model.entity.LocationEntity;
import com.android.maintain.util.CommonUtil;
import com.android.maintain.view.constom.PayDialog;

import org.junit.After;
import org.junit.Test;

public class MyOrdersJobsTest extends ShopJobs {

    @After
    public void unpaid() {
        // setResultStatus is a static call, so its value would otherwise carry into the next test.
        PayTask.setResultStatus("6001");
    }

    static String orderNo(String type, int index) {
        return orders(type).get(index).getOrder_no();
    }

    /** A new unpaid order of one oil filter. */
    static String newOrder() {
        // Uses the user's first saved address; the response holds the new order's number.
        String address = request("User/user_address_list", "uid", "1").getItemList("list", new LocationEntity()).get(0).getId();
        return request("Order/order_submit", "uid", "1", "attr_id", "301001", "num", "1", "address_id", address,
                "payment", "alipay").getListString("order_no");
    }

    /** Picks a pay method in the pay dialog that opened last (0 Alipay, 1 WeChat). */
    static void pay(int method) {
        Dialog dialog = dialog();
        assertTrue(dialog instanceof PayDialog);
        // The pay choices start at the dialog content's second child, so method 0 clicks child 1
        // and method 1 clicks child 2.
        click(((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1 + method));
    }

    @Test
    public void myOrdersTabsPageByStatusAndReloadOnTheBroadcast() {
        login();
        // Six new orders fill the first page of the all tab with 10 rows, and scrolling down loads
        // the eleventh.
        for (int i = 0; i < 6; i++) newOrder();
        OrderListActivity orders = start(OrderListActivity.class);
        ListView all = tab(orders, 0);
        assertEquals(10, rows(all));
        scrollDown(all);
        assertEquals(11, rows(all));
        assertEquals("已完成", text(row(all, 8), R.id.tv_status));
        assertEquals("待收货", text(row(all, 10), R.id.tv_status));

        ListView unpaid = tab(orders, 1);
        // The unpaid tab has seven rows: the six new orders and one more.
        assertEquals(7, rows(unpaid));
        ListView toReceive = tab(orders, 3);
        assertEquals(1, rows(toReceive));
        // Row 1 is the tab's only order, because row 0 is not an order.
        assertEquals("待收货", text(row(toReceive, 1), R.id.tv_status));

        // The order is confirmed on the server; the broadcast makes the open tabs reload, so this
        // tab shows its empty row.
        request("Order/order_deal", "uid", "1", "order_no", orderNo("3", 0), "type", "confirm");
        app.sendBroadcast(new Intent("order_receiver_action"));
        quiet();
        assertEquals("暂无相关订单", text(row(toReceive, 1), R.id.tv_empty));
    }

    @Test
    public void anUnpaidOrderIsPaidFromTheListOrTheDetail() {
        login();
        String detailNo = newOrder();
        OrderListActivity orders = start(OrderListActivity.class);
        ListView unpaid = tab(orders, 1);
        assertEquals(2, rows(unpaid));
        // Row 2 of the unpaid tab is the order at index 1 of the server's unpaid list.
        String listNo = orderNo("1", 1);
        click(row(unpaid, 2).findViewById(R.id.tv_pay));
        pay(0);
        waitUntil(() -> shadowOf(orders).peekNextStartedActivity() != null);
        assertEquals(listNo, started(orders, PayFailActivity.class).getStringExtra("order_no"));
        // With status 6001 the payment fails, the failure screen gets the order number and the
        // order stays unpaid.
        assertEquals(2, rows(unpaid));

        PayTask.setResultStatus("9000");
        click(row(unpaid, 2).findViewById(R.id.tv_pay));
        pay(0);
        waitUntil(() -> shadowOf(orders).peekNextStartedActivity() != null);
        assertEquals(listNo, started(orders, PaySuccessActivity.class).getStringExtra("order_no"));
        // After a 9000 payment the order leaves the unpaid tab, and the server lists it under type
        // 2.
        assertEquals(1, rows(unpaid));
        assertTrue(request("Order/order_list", "uid", "1", "type", "2").getString("list").contains(listNo));

        PayTask.setResultStatus("6001");
        OrderInfoActivity detail = start(OrderInfoActivity.class, new Intent().putExtra("order_no", detailNo));
        assertEquals("立即付款", text(detail, R.id.tv_right));
        click(detail, R.id.tv_right);
        pay(0);
        waitUntil(detail::isFinishing);
        // When payment from the detail fails, the detail finishes and the failure screen shows the
        // order's address name. Its retry button reopens the detail with the same number.
        PayFailActivity fail = follow(detail, PayFailActivity.class);
        assertEquals("王先生", text(fail, R.id.tv_name));
        click(fail, R.id.tv_reset);
        assertEquals(detailNo, started(fail, OrderInfoActivity.class).getStringExtra("order_no"));
    }

    @Test
    public void cancelConfirmAndDeleteAskFirstThenChangeTheOrder() {
        login();
        OrderListActivity orders = start(OrderListActivity.class);
        ListView all = tab(orders, 0);
        // Row 5 of the all tab is an unpaid order; cancelling it and then deleting it leaves four
        // rows.
        View oil = row(all, 5);
        assertEquals("待付款", text(oil, R.id.tv_status));
        click(oil.findViewById(R.id.tv_right));
        confirm("是否取消当前订单?");
        assertEquals("已取消", text(row(all, 5), R.id.tv_status));
        click(row(all, 5).findViewById(R.id.tv_right));
        confirm("是否删除当前订单?");
        assertEquals(4, rows(all));

        click(row(all, 1).findViewById(R.id.tv_right));
        // This row's right button only shows a toast and does not change the row.
        assertEquals("已提醒卖家尽快发货", toast());

        ListView toReceive = tab(orders, 3);
        click(row(toReceive, 1).findViewById(R.id.tv_deliver));
        confirm("是否确认?");
        assertEquals("暂无相关订单", text(row(toReceive, 1), R.id.tv_empty));
        // Confirming receipt moves the order to type 4, which now has three orders.
        assertEquals(3, orders("4").size());

        String no = orderNo("4", 0);
        OrderInfoActivity detail = start(OrderInfoActivity.class, new Intent().putExtra("order_no", no));
        assertEquals("删除订单", text(detail, R.id.tv_left));
        click(detail, R.id.tv_left);
        confirm("\u662f\u5426\u5220\u9664?");
        // Confirming the detail's delete prompt finishes the detail, sends the reload broadcast
        // and removes the order on the server.
        assertTrue(detail.isFinishing());
        assertTrue(broadcast("order_receiver_action"));
        assertEquals(2, orders("4").size());
    }

    @Test
    public void orderDetailShowsTheOrderCopiesItsNumberAndOpensTheLogistics() {
        login();
        String no = orderNo("3", 0);
        OrderInfoActivity detail = start(OrderInfoActivity.class, new Intent().putExtra("order_no", no));
        ListView list = list(detail);
        assertEquals("王先生", text(row(list, 1), R.id.tv_name));
        assertEquals("米其林 浩悦 轮胎", text(row(list, 2), R.id.tv_title));
        assertEquals("x4", text(row(list, 2), R.id.tv_number));
        // Row 1 of the detail list holds the address, row 2 the goods and row 3 the order's
        // number, payment method, price and time.
        View bottom = row(list, 3);
        assertEquals("订单编号：" + no, text(bottom, R.id.tv_order));
        assertEquals("支付方式：支付宝支付", text(bottom, R.id.tv_pay));
        assertEquals("实付款：￥2396.00", text(bottom, R.id.tv_price));
        assertTrue(text(bottom, R.id.tv_time).matches("下单时间：.*\\d.*"));
        click(bottom.findViewById(R.id.layout_order));
        assertEquals("订单编号已复制", toast());
        // Tapping the number row copies the bare order number, without its label, to the
        // clipboard.
        assertEquals(no, CommonUtil.getClipboardManager(app).getText().toString());

        assertEquals("确认收货", text(detail, R.id.tv_right));
        click(detail, R.id.tv_center);
        LogisticsListActivity logistics = follow(detail, LogisticsListActivity.class);
        View head = row(list(logistics), 0);
        assertEquals("正在派件", text(head, R.id.tv_title));
        assertEquals("顺丰速运:" + no, text(head, R.id.tv_logistics));
        // The logistics list has two rows, the head row read above and one more.
        assertEquals(2, list(logistics).getAdapter().getCount());

        OrderInfoActivity unpaid = start(OrderInfoActivity.class, new Intent().putExtra("order_no", orderNo("1", 0)));
        // An unpaid order hides the logistics button and the payment method, and its price label
        // starts with the amount due.
        assertFalse(unpaid.findViewById(R.id.tv_center).isShown());
        assertFalse(row(list(unpaid), 3).findViewById(R.id.tv_pay).isShown());
        assertTrue(text(row(list(unpaid), 3), R.id.tv_price).startsWith("应付款"));
    }

    @Test
    public void goodsOrdersAreReviewedInTheShareScreenAndServiceOrdersInTheStoreScreen() {
        login();
        String no = orderNo("4", 0);
        OrderInfoActivity detail = start(OrderInfoActivity.class, new Intent().putExtra("order_no", no));
        assertEquals("评价", text(detail, R.id.tv_right));
        click(detail, R.id.tv_right);
        ShareActivity share = follow(detail, ShareActivity.class);
        View goods = row(list(share), 0);
        assertEquals("博世 风翼雨刮片", text(goods, R.id.tv_name));
        click(share, R.id.base_right_layout);
        // An empty review is refused with a toast, and the share screen stays open.
        assertEquals("请填写评价内容", toast());
        ((EditText) goods.findViewById(R.id.edit_content)).setText("刮得很干净，没有异响。");
        click(share, R.id.base_right_layout);
        assertEquals("评价成功", toast());
        assertTrue(share.isFinishing());
        assertTrue(request("Goods/comment", "id", "302").getString("list").contains("刮得很干净"));

        String booking = orderNo("2", 0);
        // The booking is sent and confirmed on the server first, so its detail offers the store
        // review.
        request("Sell/order_send", "uid", "1", "order_id", orders("2").get(0).getId());
        request("Order/order_deal", "uid", "1", "order_no", booking, "type", "confirm");
        detail = start(OrderInfoActivity.class, new Intent().putExtra("order_no", booking));
        assertFalse(detail.findViewById(R.id.tv_center).isShown());
        click(detail, R.id.tv_right);
        // The detail starts the store review for a result, and the test starts that screen with
        // the same intent.
        Intent publish = shadowOf(detail).getNextStartedActivityForResult().intent;
        StorePublishActivity store = start(StorePublishActivity.class, publish);
        assertEquals("车养护·西湖店", text(store, R.id.base_title));
        ((RatingBar) store.findViewById(R.id.rating_bar)).setRating(4);
        ((EditText) store.findViewById(R.id.edit_content)).setText("保养很快，师傅专业。");
        click(store, R.id.base_right_layout);
        assertEquals(200, shadowOf(store).getResultCode());
        shadowOf(detail).receiveResult(publish, 200, null);
        settle();
        // Result code 200 handed back to the detail hides its review button, and the review
        // reaches the server's store comments.
        assertFalse(detail.findViewById(R.id.tv_right).isShown());
        assertTrue(request("Comment/comment_lists", "id", "1", "type", "store").getString("list").contains("师傅专业"));
    }
}
