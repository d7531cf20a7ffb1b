/*
 * Loads the discovery feed: one DiscoveryQuery request whose "news" list is parsed into
 * NewsListEntity items and handed to the view.
 */
package com.android.maintain.presenter;

import android.content.Context;
import android.widget.Toast;

import com.android.maintain.base.BasePresenter;
import com.android.maintain.model.api.DiscoveryQuery;
import com.android.maintain.model.api.DiscoveryQueryImpl;
import com.android.maintain.model.entity.NewsListEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.view.fragment.NaFindView;

import org.xutils.x;

import java.util.List;

public class NewsFragmentPresenter extends BasePresenter<NaFindView> {

    private DiscoveryQuery newsModel = new DiscoveryQueryImpl();

    public NewsFragmentPresenter(NaFindView view) {
        super(view);
    }

    /**
     * No loading is shown first, yet each callback hides it; errors toast through x.app() rather
     * than the context argument.
     */
    public void loadNewsList(final Context context) {
        newsModel.queryDiscovery(context, new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                if (isViewAttached()) {
                    // The list goes to showNewsList unchecked, so the view receives whatever
                    // getNestedItemList returns, null or empty included.
                    List<NewsListEntity> list = response.getNestedItemList("news",
                            new NewsListEntity());
                    view.showNewsList(list);
                }
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                Toast.makeText(x.app(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }
}
