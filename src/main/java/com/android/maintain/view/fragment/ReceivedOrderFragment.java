package com.android.maintain.view.fragment;

/**
 * Shipped orders waiting for receipt (status 3).
 */
public class ReceivedOrderFragment extends FragmentOrder {
    @Override
    public String getQueryParam() {
        // The status filter this tab sends with the order query.
        return "3";
    }

    @Override
    public int getItemLayoutId() {
        // Selects this tab's row variant in the shared order list.
        return 3;
    }
}
