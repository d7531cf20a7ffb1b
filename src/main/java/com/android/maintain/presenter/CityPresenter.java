package com.android.maintain.presenter;

import android.content.Context;

import com.android.maintain.base.BasePresenter;
import com.android.maintain.model.api.CityLocalModel;
import com.android.maintain.model.api.CityRepository;
import com.android.maintain.model.entity.CityEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.view.activity.CityView;

import java.util.List;

/**
 * City picker: reads the local city table, or the bundled city list while the table is empty.
 */
public class CityPresenter extends BasePresenter<CityView> {

    private CityRepository cityModel = new CityLocalModel();

    public CityPresenter(CityView view) {
        super(view);
    }

    /**
     * true while the local table is still empty, as CityRepository.isEmpty.
     */
    public boolean isCityTableEmpty() {
        return cityModel.isEmpty();
    }

    public List<CityEntity> getCitiesByName(String name) {
        return cityModel.findCitiesByName(name);
    }

    /**
     * Shows the bundled list; storing it in the table is MainPresenter's job at start.
     */
    public void loadCities(Context context) {
        // This method never calls showLoading, yet every callback calls hideLoading, so
        // hideLoading may run twice for one request.
        cityModel.loadCities(context, new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                if (isViewAttached()) {
                    // Cities reach the view only while it is attached; a reply that arrives after
                    // detaching is dropped.
                    view.showCities(response.getItemList("list", new CityEntity()));
                }
            }

            @Override
            public void onError(String msg) {
                hideLoading();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }
}
