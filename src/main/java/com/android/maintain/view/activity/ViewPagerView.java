package com.android.maintain.view.activity;

import com.android.maintain.base.BaseView;

/**
 * Screen contract for the pager; the presenter calls these to toggle a progress indicator.
 */
public interface ViewPagerView extends BaseView {
    void showProgress();
    void hideProgress();
}
