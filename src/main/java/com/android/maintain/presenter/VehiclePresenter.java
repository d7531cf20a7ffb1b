/*
 * Loads the home screen data in one request and gives the view both the banner list and the goods
 * list parsed from it.
 */
package com.android.maintain.presenter;

import android.content.Context;
import android.widget.Toast;

import com.android.maintain.base.BasePresenter;
import com.android.maintain.model.api.SaleCarListApi;
import com.android.maintain.model.api.SaleCarListApiImpl;
import com.android.maintain.model.entity.GoodsListEntity;
import com.android.maintain.model.entity.NaBannerEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.view.fragment.VehicleView;

import java.util.List;

public class VehiclePresenter extends BasePresenter<VehicleView> {
    private SaleCarListApi model;

    public VehiclePresenter(VehicleView view) {
        super(view);
        model = new SaleCarListApiImpl();
    }

    public void loadHomeData(final Context context) {
        // No page or id is sent; the request takes only the context and the listener.
        model.loadSaleCarList(context, new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                // hideLoading is also called from onComplete; repeating it is harmless because it
                // does nothing once the view is detached.
                hideLoading();
                if (isViewAttached()) {
                    // Banners come from the nested "ad_list" entries, while the model parses the
                    // goods list itself from the same response.
                    List<NaBannerEntity> adList = response.getNestedItemList("ad_list", new NaBannerEntity());
                    List<GoodsListEntity> goodsList = model.parseGoodsList(response);
                    view.showBannersAndGoods(adList, goodsList);
                }
            }

            @Override
            public void onError(String message) {
                // Errors only toast; the view receives no data call.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                hideLoading();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }
}
