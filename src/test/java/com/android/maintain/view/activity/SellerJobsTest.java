/*
 * Robolectric tests of the seller side. The first test checks the shop order list tabs, the
 * booking details on an order's detail screen, and shipping an order after a confirm dialog, with
 * the new status checked on screen and on the server. It ends by showing that an empty sell_id
 * blocks the list. The restock test orders goods with type "store" and pays through the static
 * PayTask status, which @After resets to the unpaid "6001".
 */
package com.android.maintain.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.android.maintain.R;
import com.android.maintain.model.entity.OrderListEntity;
import com.android.maintain.preference.PreferenceHelper;
import com.android.maintain.view.constom.shop.SelectSpecDialog;

import org.junit.After;
import org.junit.Test;

public class SellerJobsTest extends ShopJobs {

    @After
    public void unpaid() {
        PayTask.setResultStatus("6001");
    }

    @Test
    public void sellerOrdersAreListedShippedAfterConfirmingAndShownInDetail() {
        login();
        ShopOrderListActivity shop = start(ShopOrderListActivity.class);
        ListView all = tab(shop, 0);
        // rows leaves out the list's header and footer, so one seller order is listed and the
        // first order is at position 1.
        assertEquals(1, rows(all));
        View booking = row(all, 1);
        assertEquals("待发货", text(booking, R.id.tv_status));
        click(booking);
        ShopOrderActivity detail = follow(shop, ShopOrderActivity.class);
        // The second-to-last row of the detail list holds the booking person and car brand.
        View bottom = row(list(detail), list(detail).getAdapter().getCount() - 2);
        assertEquals("预约人姓名:演示车主", text(bottom, R.id.tv_one));
        assertEquals("预约车品牌:大众", text(bottom, R.id.tv_two));

        ListView toShip = tab(shop, 1);
        click(row(toShip, 1).findViewById(R.id.tv_right));
        // Shipping only goes ahead once the positive button of the 是否确认? dialog is pressed.
        confirm("是否确认?");
        assertEquals("待收货", text(row(toShip, 1), R.id.tv_status));
        assertEquals(1, rows(tab(shop, 2)));
        // The shipped order now appears in tab 2, and the server lists it with status "3".
        assertEquals("3", request("Sell/order_list", "sid", "1", "type", "3").getItemList("list", new OrderListEntity()).get(0).getStatus());

        // With an empty sell_id, opening the list only shows the not-a-seller toast.
        PreferenceHelper.getInstance().putString(app, "sell_id", "");
        start(ShopOrderListActivity.class);
        assertEquals("您还不是商家", toast());
    }

    @Test
    public void restockListsTheGoodsAndOrdersThemWithTypeStore() {
        login();
        ShopListActivity restock = start(ShopListActivity.class);
        ListView list = list(restock);
        assertEquals(8, rows(list));
        click(row(list, 1));
        GoodsListActivity goods = follow(restock, GoodsListActivity.class);
        // In restock mode the purchase button reads 立即进货 and the add-to-cart button is hidden.
        assertEquals("立即进货", text(goods, R.id.tv_purchase));
        assertTrue(goods.findViewById(R.id.tv_add).getVisibility() == View.GONE);
        click(goods, R.id.tv_purchase);
        SelectSpecDialog spec = (SelectSpecDialog) dialog();
        click(((ViewGroup) ((ViewGroup) spec.findViewById(R.id.select_view)).getChildAt(1)).getChildAt(0));
        assertEquals("479.20", text(spec, R.id.tv_price));
        assertEquals("4", text(spec, R.id.tv_count));
        // The count starts at 4, and one press of the addition button takes it to 8.
        click(spec, R.id.tv_addition);
        assertEquals("8", text(spec, R.id.tv_count));
        click(spec, R.id.tv_purchase);
        BuildOrderActivity build = follow(goods, BuildOrderActivity.class);
        assertEquals("store", build.getIntent().getStringExtra("type"));
        assertEquals("X8", text(row(list(build), 1), R.id.tv_count));
        // 8 × 479.20 = 3833.60, with no freight added.
        assertEquals("应付:￥3833.60", build.tvCount.getText().toString());

        PayTask.setResultStatus("9000");
        click(build, R.id.tv_pay);
        waitUntil(build::isFinishing);
        follow(build, PaySuccessActivity.class);
        // orders lists newest first, so the order just paid is element 0.
        OrderListEntity order = orders("2").get(0);
        assertEquals("store", order.getType());
        assertEquals("3833.60", order.getOrder_total());
    }
}
