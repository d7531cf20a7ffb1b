/*
 * Requests brand data from Car/brand with no parameters, then parses a response whose list object
 * maps keys to arrays of brand JSON. Parsing fills two shared fields as a side effect. brandMap
 * holds each key's entities, and letterIndex holds the position in the flat result where each
 * key's entries start. parseBrands must run before either map is read, and each parse replaces
 * what the previous one left.
 */
package com.android.maintain.model.api;

import com.android.maintain.model.entity.BrandEntity;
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

public class BrandRepositoryImpl implements BrandRepository {

    /**
     * Maps each key to the entities parsed from its array; as a HashMap, its iteration order does
     * not follow key order.
     */
    private Map<String, List<BrandEntity>> brandMap = new HashMap<>();
    /**
     * Maps each key to the flat-list position of its first entity; the TreeMap sorts the keys, but
     * the positions follow the order in which keys() yielded them during parsing.
     */
    private TreeMap<String, Integer> letterIndex = new TreeMap<>();

    @Override
    public void requestBrands(final RequestListener listener) {
        TreeMap<String, String> params = new TreeMap<>();
        ApiRequest apiRequest = new ApiRequest(new ApiRequest.ResponseCallback(){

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
        });
        apiRequest.requestJson(params, "Car/brand");
    }

    @Override
    public List<BrandEntity> parseBrands(ApiResponse apiResponse) {
        // Both maps are cleared first, so a null list object leaves them empty rather than holding
        // data from an earlier parse.
        brandMap.clear();
        letterIndex.clear();
        JSONObject jsonObject = apiResponse.getListObject();
        List<BrandEntity> result = null;
        if (jsonObject != null) {
            try {
                result = new ArrayList<>();
                Iterator<String> iterator = jsonObject.keys();
                // count is a running position across all arrays. For example, key A with two
                // brands followed by key B with three gives A→0, B→2 and five results.
                int count = 0;
                while (iterator.hasNext()) {
                    String key = String.valueOf(iterator.next());
                    if (jsonObject.has(key)) {
                        JSONArray jsonArray = jsonObject.getJSONArray(key);
                        if (jsonArray != null && jsonArray.length() > 0) {
                            List<BrandEntity> list = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = jsonArray.getJSONObject(i);
                                if (jo != null) {
                                    BrandEntity brandEntity = new BrandEntity();
                                    brandEntity.parsFromJson(jo);
                                    // setPy receives the entity's index within its own key's
                                    // array, not its position in result.
                                    brandEntity.setPy(i);
                                    list.add(brandEntity);
                                    // Only the first non-null entity of a key records that key's
                                    // start position, because later entries find the key already
                                    // present.
                                    if (!letterIndex.containsKey(key)) {
                                        letterIndex.put(key, count);
                                    }

                                }

                                // count advances for every array element, including an element for
                                // which no entity was added.
                                count++;

                            }
                            brandMap.put(key, list);
                            result.addAll(list);
                        }
                    }

                }
            } catch (Exception e) {
                // Any exception discards the whole list and returns null, but entries already put
                // into brandMap and letterIndex stay.
                result = null;
            }
        }

        return result;
    }

    @Override
    public TreeMap<String, Integer> getLetterIndex() {
        // Returns the live field rather than a copy, so a later parseBrands call changes what
        // earlier callers hold.
        return letterIndex;
    }

    @Override
    public Map<String, List<BrandEntity>> getBrandMap() {
        return brandMap;
    }
}
