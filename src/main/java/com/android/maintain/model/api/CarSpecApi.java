/*
 * Declares a spec request plus a parse step that fills a per-key cache; getCachedSpecs only
 * returns data after parseSpecKeys has run.
 */
package com.android.maintain.model.api;

import com.android.maintain.model.entity.VsListEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;

import java.util.ArrayList;
import java.util.List;

public interface CarSpecApi {
	public void loadCarSpec(String codeID, RequestListener listener);
	public List<String> parseSpecKeys(ApiResponse response);
	public ArrayList<VsListEntity> getCachedSpecs(String key);
}
