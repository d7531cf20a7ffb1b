/*
 * Loads a single store record and passes it to the store view while that view is still attached.
 */
package com.android.maintain.presenter;

import android.content.Context;
import android.widget.Toast;

import com.android.maintain.base.BasePresenter;
import com.android.maintain.model.api.ContentLoader;
import com.android.maintain.model.api.NetContentLoader;
import com.android.maintain.model.entity.StoreEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.view.activity.StoreView;

public class StorePresenter extends BasePresenter<StoreView> {
    private ContentLoader model;

    public StorePresenter(StoreView view) {
        super(view);
        model = new NetContentLoader();
    }

    public void loadStore(final Context context,String action, String id) {
        // loadContent takes the id before the action, the reverse of this method's parameter
        // order.
        model.loadContent(context, id, action, new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                if (isViewAttached()) {
                    // The "list" item is parsed as a StoreEntity; a null result shows nothing.
                    StoreEntity storeEntity = response.getItem("list", new StoreEntity());
                    if (storeEntity != null) {
                        view.showStore(storeEntity);
                    }
                }
            }

            @Override
            public void onError(String message) {
                hideLoading();
                // Errors toast in the given context whether or not the view is attached.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }
}
