package com.android.maintain.view.fragment;

import com.android.maintain.base.BaseView;
import com.android.maintain.model.entity.NaHomeEntity;

/**
 * Screen contract for the home tab.
 */
public interface NaHomeView extends BaseView
{
    /**
     * Everything the home tab shows arrives in this one entity.
     */
    void showHome(NaHomeEntity homeEntity);
}
