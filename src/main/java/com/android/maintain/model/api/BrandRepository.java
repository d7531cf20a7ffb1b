/*
 * Contract for requesting brand data, parsing a response into one flat BrandEntity list, and
 * exposing the per-key grouping and the key-to-position index that the parse builds.
 */
package com.android.maintain.model.api;

import com.android.maintain.model.entity.BrandEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public interface BrandRepository {

    void requestBrands(RequestListener listener);
    List<BrandEntity> parseBrands(ApiResponse response);
    TreeMap<String, Integer> getLetterIndex();
    Map<String, List<BrandEntity>> getBrandMap();

}
