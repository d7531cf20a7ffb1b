/*
 * Fixes this order tab's query value at "4" and its item layout id at 4.
 */
package com.android.maintain.view.fragment;

/**
 * Completed orders (status 4).
 */
public class CompletedOrderFragment extends FragmentOrder {
    @Override
    public String getQueryParam() {
        return "4";
    }

    @Override
    public int getItemLayoutId() {
        return 4;
    }
}
