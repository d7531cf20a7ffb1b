/*
 * Gives the order list the value 1 both as the query parameter and as the item layout id.
 */
package com.android.maintain.view.fragment;

/**
 * Orders waiting for payment (status 1).
 */
public class UnpaidOrderFragment extends FragmentOrder {
    @Override
    public String getQueryParam() {
        return "1";
    }

    @Override
    public int getItemLayoutId() {
        return 1;
    }
}
