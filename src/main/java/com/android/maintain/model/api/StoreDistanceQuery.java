/*
 * Contract for querying store distances from a city and a latitude and longitude pair.
 */
package com.android.maintain.model.api;

import com.android.maintain.model.network.RequestListener;

/**
 * 查询指定地址的门店距离
 */
public interface StoreDistanceQuery {

    void queryStoreDistance(String city, String latitude, String longitude, RequestListener listener);

}
