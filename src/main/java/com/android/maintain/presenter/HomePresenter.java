/*
 * Feeds the home screen: loadHome fetches a city's index data through IndexApi and shows it, and
 * findCity answers directly from CityRepository with no callback.
 */
package com.android.maintain.presenter;

import android.content.Context;
import android.widget.Toast;

import com.android.maintain.base.BasePresenter;
import com.android.maintain.model.api.CityLocalModel;
import com.android.maintain.model.api.CityRepository;
import com.android.maintain.model.api.IndexApi;
import com.android.maintain.model.api.IndexApiImpl;
import com.android.maintain.model.entity.CityEntity;
import com.android.maintain.model.entity.NaHomeEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.view.fragment.NaHomeView;

import org.xutils.x;

import java.util.List;

public class HomePresenter extends BasePresenter<NaHomeView> {

    private IndexApi homeModel = new IndexApiImpl();
    /**
     * Read only by findCity; loadHome does not consult it.
     */
    private CityRepository cityModel = new CityLocalModel();

    public HomePresenter(NaHomeView view) {
        super(view);
    }

    /**
     * No loading is shown first, yet every callback hides it; errors toast through the application
     * context from x.app(), not the context argument.
     */
    public void loadHome(final String city, final Context context) {
        homeModel.loadIndex(city, new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                if (isViewAttached()) {
                    NaHomeEntity home = response.getItem("list",
                            new NaHomeEntity());
                    // A null parse result leaves the screen as it was, with loading already
                    // hidden.
                    if (home != null) {
                        view.showHome(home);
                    }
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

    /**
     * Returns the first match from findCitiesByName, or null when there is none.
     */
    public CityEntity findCity(String city) {
        List<CityEntity> results = cityModel.findCitiesByName(city);
        // results.get(0) depends on the store's order, so the store decides which of several
        // same-named cities wins.
        return results != null && results.size() > 0 ? results.get(0) : null;
    }
}
