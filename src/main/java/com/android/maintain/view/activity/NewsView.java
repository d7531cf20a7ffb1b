package com.android.maintain.view.activity;

import com.android.maintain.base.BaseView;
import com.android.maintain.model.entity.NewsListEntity;

import java.util.List;

/**
 * Screen contract for news lists, keyed by a type string.
 */
public interface NewsView extends BaseView
{
    /**
     * hasMore tells the screen whether to keep offering further pages.
     */
    void showNews(String type, List<NewsListEntity> news, boolean hasMore);

    void showMoreNews(String type, List<NewsListEntity> news, boolean hasMore);

    void showRefreshedNews(String type, List<NewsListEntity> news, boolean hasMore);
}
