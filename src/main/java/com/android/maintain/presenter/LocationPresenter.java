/*
 * Backs the saved-address list: loadLocations fetches the addresses and hands the parsed list to
 * the view, and deleteAddress removes one on the server and then tells the view which row to drop.
 * The two calls share only the view, so the index given to deleteAddress must refer to the list
 * the view currently shows.
 */
package com.android.maintain.presenter;

import android.content.Context;
import android.widget.Toast;

import com.android.maintain.base.BasePresenter;
import com.android.maintain.model.api.AddressDelete;
import com.android.maintain.model.api.AddressDeleteImpl;
import com.android.maintain.model.api.AddressListQuery;
import com.android.maintain.model.api.AddressListQueryImpl;
import com.android.maintain.model.entity.LocationEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.view.activity.LocationListView;

import java.util.List;

public class LocationPresenter extends BasePresenter<LocationListView> {

    private AddressDelete deleteModel = new AddressDeleteImpl();
    private AddressListQuery addressListModel = new AddressListQueryImpl();

    public LocationPresenter(LocationListView view) {
        super(view);
    }

    /**
     * No loading is shown first, yet each callback hides it.
     */
    public void loadLocations(final Context context) {
        addressListModel.queryAddressList(context, new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                if (isViewAttached()) {
                    // Passed to showLocations without a null or size check, so the view receives
                    // whatever getItemList returns.
                    List<LocationEntity> list = response.getItemList("list",
                            new LocationEntity());
                    view.showLocations(list);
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

    /**
     * Sends the delete for the given address id; on success the view removes the item at the position
     * passed in, not by anything in the reply.
     */
    public void deleteAddress(final Context context, String id, final int position) {
        // The position is captured now and not rechecked, so if the view's list changes before the
        // reply arrives, removeLocation gets the old index.
        deleteModel.deleteAddress(context, id, new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                if (isViewAttached()) {
                    view.removeLocation(position);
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
