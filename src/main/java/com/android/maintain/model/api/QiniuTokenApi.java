/*
 * Declares a request for an upload token, delivered through a RequestListener.
 */
package com.android.maintain.model.api;

import com.android.maintain.model.network.RequestListener;

public interface QiniuTokenApi {
    void loadQiniuToken(RequestListener listener);
}
