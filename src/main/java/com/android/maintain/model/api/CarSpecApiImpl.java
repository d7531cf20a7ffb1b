/*
 * Fetches car specs from "Car/spec" for one id. Once the caller passes a response to
 * parseSpecKeys, its list object is split into per-key VsListEntity lists kept in this instance's
 * map. loadCarSpec never touches the cache, and getCachedSpecs only reads what earlier parses
 * stored, so parsing must come first.
 */
package com.android.maintain.model.api;

import com.android.maintain.model.entity.VsListEntity;
import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarSpecApiImpl implements CarSpecApi {
	/**
	 * Maps each key to its parsed list; an entry stays across parses and is replaced only when the
	 * same key comes back with a non-empty array.
	 */
	private Map<String, ArrayList<VsListEntity>> specCache;
	public CarSpecApiImpl() {
		specCache = new HashMap<String, ArrayList<VsListEntity>>();
	}
	
	@Override
	public void loadCarSpec(String codeID, final RequestListener listener) {
		TreeMap<String, String> param = new TreeMap<String,String>();
		param.put("id", codeID);
		new ApiRequest(new ApiRequest.ResponseCallback() {

			@Override
			public void onResponse(ApiResponse response) {
				if (listener != null) {
					if (response != null) {
						if (response.isSuccess()) {
							listener.onSuccess(response);
						} else {
							listener.onError(response.getResult());
						}
					} else {
						listener.onComplete();
					}
				}

			}
		}).requestJson(param, "Car/spec");
	}
	
	/**
	 * Example: {"a":[{..},{..}],"b":[]} returns ["a","b"] and caches two entities under "a" but
	 * nothing new under "b".
	 */
	@Override
	public List<String> parseSpecKeys(ApiResponse response) {
		List<String> specKeyList = null;
		// response must be non-null, since this call sits outside the try; a null list object
		// makes the method return null.
		JSONObject listObj = response.getListObject();
		if (listObj != null) {
			try {
				Iterator<String> it = listObj.keys();
				specKeyList = new ArrayList<String>();
				while (it.hasNext()) {
					String key = it.next();
					specKeyList.add(key);
					JSONArray specArray = listObj.getJSONArray(key);
					if (specArray != null && specArray.length() > 0) {
						ArrayList<VsListEntity> specList = new ArrayList<VsListEntity>();
						for (int i = 0; i < specArray.length(); ++i) {
							JSONObject specObj = specArray.getJSONObject(i);
							VsListEntity vsListEntity = new VsListEntity();
							vsListEntity.parsFromJson(specObj);
							specList.add(vsListEntity);
						}
						specCache.put(key, specList);
					}
				}
			} catch (Exception jsone) {
				// Any parse failure returns null, but lists already cached for earlier keys in
				// this pass stay in the map.
				specKeyList = null;
			}
		}
		
		return specKeyList;
	}
	
	@Override
	public ArrayList<VsListEntity> getCachedSpecs(String key) {
		// Returns the cached list object itself, so changes made by the caller show up in later
		// calls.
		if (specCache.containsKey(key)) {
			return specCache.get(key);
		}
		
		return null;
	}
}
