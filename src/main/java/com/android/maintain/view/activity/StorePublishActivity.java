/*
 * Posts one store rating and text for an order, then closes. publish builds a JSON array holding a
 * single comment from the "entity" extra's order and store ids, the bar's rating and the typed
 * text. It sends that array as a string through the comment api with the loading dialog up. On
 * success the server's message is shown and a broadcast tells the order lists to reload; the
 * result is set only when asked through "refresh", and the screen then finishes. On error the
 * message is shown and the screen stays open for another try.
 */
package com.android.maintain.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.android.maintain.R;
import com.android.maintain.base.BaseActivity;
import com.android.maintain.model.api.StoreCommentPostApi;
import com.android.maintain.model.api.StoreCommentPostApiImpl;
import com.android.maintain.model.entity.StorePublishEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门店评价: rates the store that served an order ("entity" holds the order and store ids, "title"
 * the store name). With "refresh" = "true" the caller gets result 200 and reloads.
 */
public class StorePublishActivity extends BaseActivity {
    private RatingBar ratingBar;
    private EditText editContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setTitle(getIntent().getStringExtra("title"));
        setLeftButton(R.drawable.black_back, "", true);
        setRightButtonRes(0, R.string.publish, true);
        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        editContent = (EditText) findViewById(R.id.edit_content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_left_layout:
                finish();
                break;
            case R.id.base_right_layout:
                publish();
                break;
        }
    }

    private void publish() {
        StorePublishEntity entity = getIntent().getParcelableExtra("entity");
        JSONArray lists = new JSONArray();
        try {
            JSONObject comment = new JSONObject();
            comment.put("order_id", entity.getOrder_id());
            comment.put("store_id", entity.getStore_id());
            // The rating is cut to a whole number and sent as text: a bar at 3.5 sends "3", and a
            // bar at 0 sends "0".
            comment.put("points", String.valueOf((int) ratingBar.getRating()));
            comment.put("content", editContent.getText().toString());
            lists.put(comment);
        } catch (JSONException e) {
            // If the JSON cannot be built, nothing is sent and no dialog is raised.
            return;
        }
        showLoading(null);
        StoreCommentPostApi commentPoster = new StoreCommentPostApiImpl();
        commentPoster.postStoreComment(this, lists.toString(), new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                dismissLoadingDialog();
                ToastUtil.show(getApplicationContext(), response.getResult());
                // The order lists reload on this broadcast; the order detail reloads on result 200.
                sendBroadcast(new Intent("order_receiver_action"));
                if ("true".equals(getIntent().getStringExtra("refresh"))) {
                    // Without "refresh" the result stays at its default, so a caller waiting for
                    // 200 does not reload.
                    setResult(200);
                }
                finish();
            }

            @Override
            public void onError(String error) {
                dismissLoadingDialog();
                // The screen stays open on error, keeping the rating and text for another tap on
                // publish.
                ToastUtil.show(getApplicationContext(), error);
            }

            @Override
            public void onComplete() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void setUnreadState(int visibility) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_publish;
    }
}
