/*
 * Declares the home-page data request for a given city, answered asynchronously.
 */
package com.android.maintain.model.api;

import com.android.maintain.model.network.RequestListener;

public interface IndexApi {
    void loadIndex(String cityId, RequestListener listener);
}
