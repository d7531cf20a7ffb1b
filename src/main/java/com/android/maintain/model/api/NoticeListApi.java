/*
 * Declares a paged notice-list request, answered through a RequestListener.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

public interface NoticeListApi {
    void loadNoticeList(Context context,String page,RequestListener listener);
}
