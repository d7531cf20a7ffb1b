package com.android.maintain.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.android.maintain.base.BasePresenter;
import com.android.maintain.model.api.CityLocalModel;
import com.android.maintain.model.api.CityRepository;
import com.android.maintain.model.api.StoreDistanceQuery;
import com.android.maintain.model.api.StoreDistanceQueryImpl;
import com.android.maintain.model.api.StoreListApi;
import com.android.maintain.model.api.StoreListApiImpl;
import com.android.maintain.model.entity.CityEntity;
import com.android.maintain.model.entity.NewsListEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.util.ToastUtil;
import com.android.maintain.view.activity.NewsView;

import java.util.List;

public class NewsListPresenter extends BasePresenter<NewsView> {

    private StoreDistanceQuery newsModel = new StoreDistanceQueryImpl();
    private StoreListApi newsService = new StoreListApiImpl();
    private CityRepository cityModel = new CityLocalModel();

    public NewsListPresenter(NewsView view) {
        super(view);
    }

    /**
     * Fetches one page of the store list; an empty orderType is the "all" list, any other (such as
     * "points") the second list.
     */
    public void loadNews(final Context context, final String orderType, String city, String page) {
        newsService.loadStoreList(orderType, city, page, new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                // Results are dropped once the view is detached, but hideLoading still runs first.
                if (isViewAttached()) {
                    List<NewsListEntity> list = response.getNestedItemList("list", new NewsListEntity());
                    // The order type picks the list the page goes to; the view replaces or
                    // appends by its own page count.
                    if (TextUtils.isEmpty(orderType)) {
                        view.showNews(response.getListString("title"), list, response.isLastPage());
                    } else {
                        view.showMoreNews(response.getListString("title"), list, response.isLastPage());
                    }
                }
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                ToastUtil.show(context, msg);
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    /**
     * The stores nearest the given point, one list; its results always go to showRefreshedNews.
     */
    public void loadNewsPage(final Context context, String city, String latitude, String longitude) {
        newsModel.queryStoreDistance(city, latitude, longitude, new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                if (isViewAttached()) {
                    List<NewsListEntity> list = response.getNestedItemList("list", new NewsListEntity());
                    view.showRefreshedNews(response.getListString("title"), list, response.isLastPage());
                }
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                ToastUtil.show(context, msg);
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    /**
     * Returns the first city that parseCities yields for the name, or null when it yields null or
     * an empty list.
     */
    public CityEntity findCity(String city) {
        List<CityEntity> results = cityModel.parseCities(city);
        return results != null && results.size() > 0 ? results.get(0) : null;
    }
}
