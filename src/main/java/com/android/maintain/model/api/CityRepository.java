/*
 * Pairs the lookups and a listener-driven load with a save that reports completion through a
 * no-argument onDone, which carries no result or error.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.entity.CityEntity;
import com.android.maintain.model.network.RequestListener;

import java.util.List;

/**
 * Loads, searches, saves and checks the stored city list.
 */
public interface CityRepository {
	public interface CityListCallback {
		public void onDone();
	}
	
	public void loadCities(Context context, RequestListener listener);
	public List<CityEntity> findCitiesByName(String name);
	public void saveCities(List<CityEntity> cities, CityListCallback callback);
	public boolean isEmpty();
}
