package com.android.maintain.view.fragment;

import com.android.maintain.base.BaseView;
import com.android.maintain.model.entity.GoodsListEntity;
import com.android.maintain.model.entity.NaBannerEntity;

import java.util.List;

/**
 * Screen contract for the vehicle tab: banners and flash-sale goods.
 */
public interface VehicleView extends BaseView
{
    /**
     * Banners and goods arrive together, so both lists are shown in one call.
     */
    void showBannersAndGoods(List<NaBannerEntity> banners, List<GoodsListEntity> goods);
}
