/*
 * Declares a listener-based car series request keyed by a code id.
 */
package com.android.maintain.model.api;

import com.android.maintain.model.network.RequestListener;

public interface CarSeriesApi {
	public void loadCarSeries(String codeID, RequestListener listener);
}
