package com.android.maintain.view.fragment;

/**
 * Every order the store has received. The first tab, so it loads as soon as its view is set up.
 */
public class AllShopOrderFragment extends FragmentShopOrder {
    @Override
    public int getOrderStatus() {
        return 0;
    }

    @Override
    public String getOrderType() {
        return "All";
    }

    @Override
    public void initViews() {
        super.initViews();
        // Runs after the base setup so the views loadData fills already exist.
        loadData();
    }
}
