/*
 * Fetches a page of comments for one goods item from Goods/comment, sending only the goods id and
 * the page string, with no uid. The response reaches the listener through the anonymous callback.
 */
package com.android.maintain.model.api;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;

import java.util.TreeMap;

public class GoodsCommentQueryImpl implements GoodsCommentQuery {
    @Override
    public void queryGoodsComments(String goodsId, String page, final RequestListener listener) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("id", goodsId);
        // page is passed through as a string, so computing the next page number is the caller's
        // job.
        params.put("page", page);
        // Responses are routed to onSuccess, onError or onComplete, and nothing is reported when
        // the listener is null.
        ApiRequest apiRequest = new ApiRequest(new ApiRequest.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                if (listener != null) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            // The full response goes to onSuccess, and no comment list is
                            // extracted here.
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

        apiRequest.requestJson(params, "Goods/comment");
    }
}
