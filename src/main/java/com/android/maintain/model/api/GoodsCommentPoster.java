/*
 * Posts goods comments to the Comment/goods_comment_post endpoint. The stored uid and the caller's
 * list string go into a sorted parameter map, ApiRequest sends them, and its response is routed to
 * the RequestListener. A successful response goes to onSuccess, an unsuccessful one passes its
 * result to onError, and a null response calls onComplete instead.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.preference.PreferenceHelper;

import java.util.TreeMap;

public class GoodsCommentPoster implements CommentPoster {

    @Override
    public void postGoodsComment(Context context, String list,
            final RequestListener callback) {

        // Read from stored preferences on every call; the request goes out with whatever value is
        // there.
        String uid = PreferenceHelper.getInstance().getUid(context);

        // TreeMap orders parameters by key, so "lists" comes before "uid".
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("uid", uid);
        // The list string is sent as given, with no encoding here.
        params.put("lists", list);

        ApiRequest request = new ApiRequest(
                new ApiRequest.ResponseCallback()
                {
                    @Override
                    public void onResponse(ApiResponse response)
                    {
                        // With no callback the response is ignored entirely.
                        if (callback != null)
                        {
                            if (response != null)
                            {
                                if (response.isSuccess())
                                {
                                    callback.onSuccess(response);
                                } else
                                {
                                    callback.onError(response
                                            .getResult());
                                }
                            } else
                            {
                                callback.onComplete();
                            }
                        }
                    }
                });
        request.requestJson(params, "Comment/goods_comment_post");

    }

}
