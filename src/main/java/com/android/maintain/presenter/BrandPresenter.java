/*
 * Requests the brand list, has the repository parse it, and passes the parsed list and the
 * repository's letter index to the view.
 */
package com.android.maintain.presenter;

import android.content.Context;

import com.android.maintain.base.BasePresenter;
import com.android.maintain.model.api.BrandRepository;
import com.android.maintain.model.api.BrandRepositoryImpl;
import com.android.maintain.model.entity.BrandEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.util.ToastUtil;
import com.android.maintain.view.activity.BrandListView;

import java.util.List;
import java.util.Map;

/**
 * Loads the car brands grouped by letter; the groups stay in the repository for the brand search.
 */
public class BrandPresenter extends BasePresenter<BrandListView> {

    private BrandRepository brandModel = new BrandRepositoryImpl();

    public BrandPresenter(BrandListView view) {
        super(view);
    }

    public void loadBrands(final Context context) {
        showLoading();
        // The Context is not sent with the request; it only serves the error toast.
        brandModel.requestBrands(new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                if (isViewAttached()) {
                    // Parsing happens only while the view is attached; after a detach, the reply
                    // is dropped unparsed.
                    List<BrandEntity> list = brandModel.parseBrands(response);
                    // A null list from parseBrands shows nothing and reports no error to the view.
                    if (list != null) {
                        view.showBrands(list, brandModel.getLetterIndex());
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
     * Empty until the brands have loaded.
     */
    public Map<String, List<BrandEntity>> getBrandMap() {
        // Reads straight from the repository each time; this presenter keeps no copy.
        return brandModel.getBrandMap();
    }
}
