package com.android.maintain.view.fragment;

/**
 * Paid orders the store still has to ship (status 2).
 */
public class UnsentShopOrderFragment extends FragmentShopOrder {
    @Override
    public int getOrderStatus() {
        // Status and type are returned separately; this tab uses 1 and "2".
        return 1;
    }

    @Override
    public String getOrderType() {
        // The type string sent with the seller's order query.
        return "2";
    }
}
