package com.android.maintain.view.fragment;

/**
 * Orders the store has shipped (status 3).
 */
public class SentShopOrderFragment extends FragmentShopOrder {
    @Override
    public int getOrderStatus() {
        // Status and type are returned separately; this tab uses 2 and "3".
        return 2;
    }

    @Override
    public String getOrderType() {
        // The type string sent with the seller's order query.
        return "3";
    }
}
