/*
 * Contract for fetching map data for one store by its id.
 */
package com.android.maintain.model.api;

import com.android.maintain.model.network.RequestListener;

/**
 * 查询门店地图信息
 */
public interface StoreMapQuery {

    void queryStoreMap(String storeId, RequestListener listener);

}
