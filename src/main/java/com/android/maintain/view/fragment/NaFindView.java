package com.android.maintain.view.fragment;

import com.android.maintain.base.BaseView;
import com.android.maintain.model.entity.NewsListEntity;

import java.util.List;

/**
 * Screen contract for the discovery tab.
 */
public interface NaFindView extends BaseView
{
    /**
     * The news entries for the discovery tab's list.
     */
    void showNewsList(List<NewsListEntity> news);
}
