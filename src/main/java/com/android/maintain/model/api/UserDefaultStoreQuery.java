/*
 * Contract for fetching the user's default store information, given a store id and a context for
 * reading the uid.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

/**
 * 获取默认门店信息
 */
public interface UserDefaultStoreQuery {

    void queryUserDefaultStore(Context context, String storeId,
                             RequestListener listener);

}
