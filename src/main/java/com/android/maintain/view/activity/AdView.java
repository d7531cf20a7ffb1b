package com.android.maintain.view.activity;

import com.android.maintain.base.BaseView;

/**
 * Screen contract for the start ad.
 */
public interface AdView extends BaseView
{
    /**
     * LauncherView inherits this, so the splash receives the start picture's address here.
     */
    void downloadAd(String url);
}
