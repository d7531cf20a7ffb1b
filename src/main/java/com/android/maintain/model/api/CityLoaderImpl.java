/*
 * Reads the bundled city.json asset, wraps its text in an ApiResponse and hands it to the callback
 * before returning, on the caller's thread.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.util.AssetReader;

public class CityLoaderImpl implements CityLoader {
	public CityLoaderImpl() {

	}
	
	/**
	 * Not declared on CityLoader, so callers need this type.
	 */
	public void loadCityFromAsset(Context context, final CityLoaderCallback cityLoaderCallback) {
		AssetReader assetReader = new AssetReader();
		String cityJson = assetReader.readAssetFile(context, "city.json");
		ApiResponse apiResponse = new ApiResponse(cityJson);
		
		if (cityLoaderCallback != null && apiResponse != null) {
			cityLoaderCallback.onLoaded(apiResponse);
		}
	}

}
