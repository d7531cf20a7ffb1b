/*
 * Subclass of FragmentOrder that queries with "All" and starts loading data right after its views
 * are set up.
 */
package com.android.maintain.view.fragment;

public class AllOrderFragment extends FragmentOrder {
    @Override
    public String getQueryParam() {
        return "All";
    }

    @Override
    public int getItemLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {
        super.initViews();
        loadData();
    }
}
