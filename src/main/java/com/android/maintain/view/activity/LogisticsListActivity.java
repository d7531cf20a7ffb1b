/*
 * Shows shipment tracking for one order, whose number comes from the "order_no" intent extra.
 * onCreate creates the query object and calls loadLogistics. loadLogistics sets up the title, back
 * button and an empty adapter, shows the loading dialog and queries. A non-null result fills the
 * adapter. showLoading and hideLoading map CommentView's loading calls onto the base dialog.
 */
package com.android.maintain.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.android.maintain.R;
import com.android.maintain.base.BaseActivity;
import com.android.maintain.model.api.OrderExpressQuery;
import com.android.maintain.model.api.OrderExpressQueryImpl;
import com.android.maintain.model.entity.LogisticsListEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.util.ToastUtil;
import com.android.maintain.view.adapter.LogisticsListAdapter;

public class LogisticsListActivity extends BaseActivity implements CommentView {

    @BindView(R.id.list_view)
    ListView listView;

    private OrderExpressQuery expressQuery;
    private LogisticsListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        expressQuery = new OrderExpressQueryImpl();
        loadLogistics();
    }

    /**
     * Builds a new adapter on every call, so calling it again empties the list before the new
     * query answers.
     */
    public void loadLogistics() {
        setTitle(R.string.lock_logistics);
        setLeftButton(R.drawable.black_back, "", true);
        showMsgLayout(0);
        adapter = new LogisticsListAdapter(this);
        listView.setAdapter(adapter);
        showLoading();
        expressQuery.queryOrderExpress(this, getIntent().getStringExtra("order_no"), new RequestListener() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                hideLoading();
                // A null item leaves the adapter as built, so the list stays empty.
                LogisticsListEntity data = apiResponse.getItem("list", new LogisticsListEntity());
                if (data != null) {
                    adapter.setLogistics(data);
                }
            }

            @Override
            public void onError(String message) {
                hideLoading();
                ToastUtil.show(getApplicationContext(), message);
            }

            @Override
            public void onComplete() {
                // The dialog is cleared on every outcome, so it may be dismissed twice after
                // onSuccess or onError.
                hideLoading();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // base_left_layout is the back button placed by setLeftButton in loadLogistics.
            case R.id.base_left_layout:
                finish();
                break;
        }
    }

    @Override
    public void setUnreadState(int visibility) {

    }

    @Override
    public void showLoading() {
        showLoading(null);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_logistics;
    }
}
