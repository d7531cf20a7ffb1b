package com.android.maintain.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.android.maintain.R;
import com.android.maintain.base.BaseActivity;
import com.android.maintain.model.api.CommentPoster;
import com.android.maintain.model.api.GoodsCommentPoster;
import com.android.maintain.model.entity.CommentEntity;
import com.android.maintain.model.entity.OrderGoodsEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.util.LogUtil;
import com.android.maintain.util.ToastUtil;
import com.android.maintain.view.adapter.ShareAdapter;

import java.util.List;

/**
 * 发表评论
 */

public class ShareActivity extends BaseActivity implements LoginView {
    @BindView(R.id.list_view)
    ListView listView;
    private ShareAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    public void initViews() {
        setTitle(R.string.publish_share);
        setLeftButton(R.drawable.black_back,"",true);
        // The right button publishes all comments gathered in the adapter.
        setRightButton(0,R.string.publish,true);
        adapter = new ShareAdapter(this);
        listView.setAdapter(adapter);
        // The goods to comment on come in as the "list" parcelable array extra.
        List<OrderGoodsEntity> list = getIntent().getParcelableArrayListExtra("list");
        adapter.setOrders(list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_left_layout:
                finish();
                break;
            case R.id.base_right_layout:
                shareComments(adapter.getComments());
                break;
        }
    }

    /**
     * Comments are serialised from the adapter, not from the argument. An empty JSON result aborts
     * before any request is made. Exceptions thrown here are only logged.
     */
    private void shareComments(List<CommentEntity> comments) {
        try {
            CommentPoster commentPoster = new GoodsCommentPoster();
            String param = CommentEntity.getJsonArray(adapter.getComments());
            if (TextUtils.isEmpty(param)){
                return;
            }
            showLoading();
            commentPoster.postGoodsComment(this, param, new RequestListener() {
                @Override
                public void onSuccess(ApiResponse response) {
                    hideLoading();
                    ToastUtil.show(getApplicationContext(),response.getResult());
                    // On success it sends an "order_receiver_action" broadcast so listeners can
                    // refresh their order lists, then closes the screen.
                    Intent intent = new Intent("order_receiver_action");
                    sendBroadcast(intent);
                    finish();
                }

                @Override
                public void onError(String error) {
                    hideLoading();
                    ToastUtil.show(getApplicationContext(),error);
                }

                @Override
                public void onComplete() {
                    hideLoading();
                }
            });

        }catch (Exception e){
            LogUtil.logDebug(e.getMessage());
        }
    }

    @Override
    public void onRightClick(int id) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    public void showLoading() {
        showProgressDialog(null);
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }


}
