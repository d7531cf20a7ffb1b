/*
 * Contract for fetching discovery content, with the result delivered to a RequestListener.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

/**
 * 查询发现
 */
public interface DiscoveryQuery {

    void queryDiscovery(Context context, RequestListener listener);

}
