/*
 * Defines only the callback that receives the parsed city asset.
 */
package com.android.maintain.model.api;

import com.android.maintain.model.network.ApiResponse;

public interface CityLoader {
	public interface CityLoaderCallback {
		public void onLoaded(ApiResponse response);
	}
}
