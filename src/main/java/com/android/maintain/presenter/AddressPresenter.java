/*
 * Saves one address through AddressSave and, once the server accepts it, hands the view the
 * LocationEntity parsed from the reply's "list" item.
 */
package com.android.maintain.presenter;

import android.content.Context;
import android.widget.Toast;

import com.android.maintain.base.BasePresenter;
import com.android.maintain.model.api.AddressSave;
import com.android.maintain.model.api.AddressSaveImpl;
import com.android.maintain.model.entity.LocationEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.view.activity.LocationView;

public class AddressPresenter extends BasePresenter<LocationView> {

    private AddressSave addressModel = new AddressSaveImpl();

    public AddressPresenter(LocationView view) {
        super(view);
    }

    /**
     * All twelve strings reach the model unchanged and in this order; nothing here checks them for
     * null or emptiness.
     */
    public void submitAddress(final Context context, String name, String tel, String address,
                              String city, String add, String lat, String lon, String code, String type,
                              String shopId, String id) {
        // Loading is shown before the request; both the result callback and onComplete hide it.
        showLoading();
        addressModel.saveAddress(context, name, tel, address,
                city, add, lat, lon, code, type, shopId, id, new RequestListener() {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        hideLoading();
                        if (isViewAttached()) {
                            // getItem fills a fresh LocationEntity, and its result goes to
                            // showLocation without a null check, so the view receives whatever
                            // comes back.
                            LocationEntity location = response.getItem("list",
                                    new LocationEntity());
                            view.showLocation(location);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        hideLoading();
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }
}
