package com.android.maintain.view.activity;

import com.android.maintain.base.BaseView;
import com.android.maintain.model.entity.NewsListEntity;

import java.util.List;

/**
 * Screen contract for the store lists of the all, points and nearby tabs, each with its title.
 */
public interface NewsView extends BaseView
{
    /**
     * isLastPage tells the screen that no further page is left to load.
     */
    void showNews(String title, List<NewsListEntity> news, boolean isLastPage);

    void showPointsNews(String title, List<NewsListEntity> news, boolean isLastPage);

    void showNearbyNews(String title, List<NewsListEntity> news, boolean isLastPage);
}
