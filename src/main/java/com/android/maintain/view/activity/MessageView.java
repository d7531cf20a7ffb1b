package com.android.maintain.view.activity;

import com.android.maintain.base.BaseView;

/**
 * Screen contract for messages.
 */
public interface MessageView extends BaseView
{
    void showMessage(String type);
}
