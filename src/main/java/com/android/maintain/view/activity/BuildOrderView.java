/*
 * Screen contract that shows a BuildEntity order and starts an Alipay or WeChat payment from a raw
 * ApiResponse.
 */
package com.android.maintain.view.activity;

import com.android.maintain.base.BaseView;
import com.android.maintain.model.entity.BuildEntity;
import com.android.maintain.model.network.ApiResponse;

public interface BuildOrderView extends BaseView
{

    void showBuildOrder(BuildEntity buildEntity);

    void startAlipayPay(ApiResponse apiResponse);

    void startWechatPay(ApiResponse apiResponse);
}
