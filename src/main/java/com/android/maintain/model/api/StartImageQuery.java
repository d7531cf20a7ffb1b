/*
 * Contract for fetching the start image data through a RequestListener.
 */
package com.android.maintain.model.api;

import com.android.maintain.model.network.RequestListener;

/**
 * 查询启动图
 */
public interface StartImageQuery {

    void queryStartImage(RequestListener listener);

}
