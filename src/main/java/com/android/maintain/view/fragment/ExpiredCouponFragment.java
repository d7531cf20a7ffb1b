/*
 * Fixes this coupon tab's ticket type at "3" and its item layout id at 2.
 */
package com.android.maintain.view.fragment;

/**
 * Expired coupons.
 */
public class ExpiredCouponFragment extends FragmentPreferential {
    @Override
    public String getTicketType() {
        return "3";
    }

    @Override
    public int getItemLayoutId() {
        return 2;
    }
}
