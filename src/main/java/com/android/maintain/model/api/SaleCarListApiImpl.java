/*
 * Fetches the sale list from index/saleCarList with no parameters, and separately flattens a
 * response into GoodsListEntity items. parseGoodsList walks each activity's goods and stamps every
 * item with its activity's end time minus the server time. It also marks the first item of each
 * activity as shown.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.entity.GoodsListEntity;
import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SaleCarListApiImpl implements SaleCarListApi{

    @Override
    public void loadSaleCarList(Context context, final RequestListener listener) {
        TreeMap<String, String> params = new TreeMap<>();
        // Same routing as the other APIs: null response gives onComplete, a failed response gives
        // onError, success gives onSuccess.
        ApiRequest.ResponseCallback callback = new ApiRequest.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                if (listener != null){
                    if (response != null){
                        if (response.isSuccess()){
                            listener.onSuccess(response);
                        }else {
                            listener.onError(response.getResult());
                        }
                    }else {
                        listener.onComplete();
                    }
                }
            }
        };
        ApiRequest request = new ApiRequest(callback);
        request.requestJson(params,"index/saleCarList");
    }

    /**
     * Any exception discards the partial list and yields null. That includes a null response, a
     * missing key (org.json getJSONArray and getString throw rather than return null) or a
     * non-numeric time.
     */
    @Override
    public List<GoodsListEntity> parseGoodsList(ApiResponse response) {
        List<GoodsListEntity> goodsList = null;
        try{
            JSONObject listObject = response.getListObject();
            if (listObject == null){
                return null;
            }

            // server_time is read through getListString rather than from listObject. It is parsed
            // once per goods item inside the loop, so a bad value only surfaces once some activity
            // has goods.
            String serverTime = response.getListString("server_time");
            JSONArray activityArr = listObject.getJSONArray("activity");
            if (activityArr == null || activityArr.length() == 0){
                return null;
            }

            goodsList = new ArrayList<>();
            for (int j = 0;j < activityArr.length();j++){
                JSONObject activityObj = activityArr.getJSONObject(j);
                String endTime = activityObj.getString("end_time");
                JSONArray goodsArr = activityObj.getJSONArray("goods");

                if (goodsArr == null || goodsArr.length() == 0){
                    continue;
                }

                for (int i = 0;i < goodsArr.length();i++){
                    JSONObject goodsObj = goodsArr.getJSONObject(i);
                    GoodsListEntity goods = new GoodsListEntity();
                    goods.parsFromJson(goodsObj);
                    // Remaining time is end_time minus server_time, both parsed as long. For
                    // example, end_time 1700 and server_time 1000 give 700 for every goods item of
                    // that activity.
                    long time = Long.parseLong(endTime) - Long.parseLong(serverTime);
                    goods.setTime(time);
                    // Only the first goods item of each activity gets show true. With two
                    // activities of three items each, items 0 and 3 of the flat list are shown.
                    goods.setShow(i == 0);
                    goodsList.add(goods);
                }

            }
        }catch (Exception e){
            goodsList = null;
        }
        // Activities whose goods are all empty give null too, as for no activities.
        return goodsList == null || goodsList.isEmpty() ? null : goodsList;
    }

}
