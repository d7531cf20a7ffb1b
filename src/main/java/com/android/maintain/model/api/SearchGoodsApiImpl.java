/*
 * Searches goods by keywords one page at a time, posting both values to Search/lists and routing
 * the reply to the listener. No user id is sent.
 */
package com.android.maintain.model.api;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;

import java.util.TreeMap;

public class SearchGoodsApiImpl implements SearchGoodsApi {

    @Override
    public void searchGoods(String keywords, String page, final RequestListener listener) {
        TreeMap<String, String> map = new TreeMap<>();
        // keywords and page are put unchecked, so an empty or null keyword is still sent under its
        // key. Any trimming or length rule has to happen before this call.
        map.put("keywords",keywords);
        map.put("page",page);

        // Same routing as the other APIs: null response gives onComplete, a failed response gives
        // onError, success gives onSuccess.
        ApiRequest.ResponseCallback callback = new ApiRequest.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                if (listener != null){
                    if (response != null){
                        if (response.isSuccess()){
                            listener.onSuccess(response);
                        }else {
                            listener.onError(response.getResult());
                        }
                    }else {
                        listener.onComplete();
                    }
                }
            }
        };
        ApiRequest request = new ApiRequest(callback);
        request.requestJson(map,"Search/lists");
    }

}
