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

    private StoreDistanceQuery storeDistanceModel = new StoreDistanceQueryImpl();
    private StoreListApi storeListModel = new StoreListApiImpl();
    private CityRepository cityModel = new CityLocalModel();

    public NewsListPresenter(NewsView view) {
        super(view);
    }

    /**
     * Fetches one page of the store list; an empty order type fills the first list, any other
     * value the points list.
     */
    public void loadNews(final Context context, final String orderType, String city, String page) {
        storeListModel.loadStoreList(orderType, city, page, new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                // Results are dropped once the view is detached, but hideLoading still runs first.
                if (isViewAttached()) {
                    List<NewsListEntity> list = response.getNestedItemList("list", new NewsListEntity());
                    // The order type alone picks the list, so callers pass empty for the first
                    // list and "points" for the points list.
                    if (TextUtils.isEmpty(orderType)) {
                        view.showNews(response.getListString("title"), list, response.isLastPage());
                    } else {
                        view.showPointsNews(response.getListString("title"), list, response.isLastPage());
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
     * Same request shape as loadNews through a different query, and its results always go to the
     * nearby list.
     */
    public void loadNewsPage(final Context context, final String city, String latitude, String longitude) {
        storeDistanceModel.queryStoreDistance(city, latitude, longitude, new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                if (isViewAttached()) {
                    List<NewsListEntity> list = response.getNestedItemList("list", new NewsListEntity());
                    view.showNearbyNews(response.getListString("title"), list, response.isLastPage());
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
     * Returns the first city that findCitiesByName yields for the name, or null when it yields null or
     * an empty list.
     */
    public CityEntity findCity(String city) {
        List<CityEntity> results = cityModel.findCitiesByName(city);
        return results != null && results.size() > 0 ? results.get(0) : null;
    }
}
