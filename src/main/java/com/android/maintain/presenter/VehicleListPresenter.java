/*
 * Loads the user's cars into the VehicleListView and deletes one on request, removing its row only
 * after the server confirms. Both calls report errors as a short toast through the passed context
 * and hide the loading indicator in every callback. Only the delete shows the indicator first.
 */
package com.android.maintain.presenter;

import android.content.Context;
import android.widget.Toast;

import com.android.maintain.base.BasePresenter;
import com.android.maintain.model.api.UserCarDeleteApi;
import com.android.maintain.model.api.UserCarDeleteApiImpl;
import com.android.maintain.model.api.UserCarListApi;
import com.android.maintain.model.api.UserCarListApiImpl;
import com.android.maintain.model.entity.VehicleListEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.view.activity.VehicleListView;

/**
 * The user's cars: the list, and deleting one.
 */
public class VehicleListPresenter extends BasePresenter<VehicleListView> {
    private UserCarListApi listModel = new UserCarListApiImpl();
    private UserCarDeleteApi deleteModel = new UserCarDeleteApiImpl();

    public VehicleListPresenter(VehicleListView view) {
        super(view);
    }

    public void loadVehicles(final Context context) {
        listModel.loadUserCarList(context, new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                if (isViewAttached()) {
                    // The rows are parsed from the response's "list" item as VehicleListEntity
                    // objects and passed on as returned.
                    view.showVehicles(response.getItemList("list", new VehicleListEntity()));
                }
            }

            @Override
            public void onError(String message) {
                hideLoading();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    /**
     * On success the view drops the row at position through removeVehicle.
     */
    public void deleteVehicle(final Context context, String id, final int position) {
        showLoading();
        // position is captured as final so the callback can tell the view which row to drop.
        deleteModel.deleteUserCar(context, id, new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                if (isViewAttached()) {
                    // The row goes only after the server accepts the delete, so a failure leaves
                    // the list as it was.
                    view.removeVehicle(position);
                }
            }

            @Override
            public void onError(String message) {
                hideLoading();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }
}
