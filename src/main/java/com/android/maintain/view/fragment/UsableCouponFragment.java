package com.android.maintain.view.fragment;

/**
 * Coupons not used yet. The first tab, so it loads as soon as its view is set up.
 */
public class UsableCouponFragment extends FragmentPreferential {
    @Override
    public String getTicketType() {
        return "1";
    }

    @Override
    public int getItemLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Runs after super.initViews, so the views it fills already exist when loading starts.
        loadData();
    }
}
