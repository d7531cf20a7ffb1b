package com.android.maintain.view.fragment;

/**
 * Paid orders waiting to be shipped (status 2).
 */
public class ShippedOrderFragment extends FragmentOrder {
    @Override
    public String getQueryParam() {
        // The status filter this tab sends with the order query.
        return "2";
    }

    @Override
    public int getItemLayoutId() {
        // Selects this tab's row variant in the shared order list.
        return 2;
    }
}
