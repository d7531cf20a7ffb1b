/*
 * Ticket type 2 and item layout 1; unlike the usable tab, initViews here does not load on its own.
 */
package com.android.maintain.view.fragment;

/**
 * Coupons already used.
 */
public class UsedCouponFragment extends FragmentPreferential {
    @Override
    public String getTicketType() {
        return "2";
    }

    @Override
    public int getItemLayoutId() {
        return 1;
    }
}
