/*
 * Shows the payment result screen. It fills an address card from a LocationEntity and a price,
 * both taken from the launching intent. It then always asks the invite API for a share URL and,
 * when that succeeds, opens a share dialog that shares the URL as a web page. Clicks are routed
 * through onClick, which can open the order details, go back to the main screen, or close this
 * screen.
 */
package com.android.maintain.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.maintain.R;
import com.android.maintain.base.BaseActivity;
import com.android.maintain.model.api.InviteFriendsImpl;
import com.android.maintain.model.entity.LocationEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.util.ActivityStack;
import com.android.maintain.util.ShareUtil;
import com.android.maintain.util.ToastUtil;
import com.android.maintain.view.constom.ShareOrderDialog;

/**
 * 支付成功界面
 */

public class PaySuccessActivity extends BaseActivity {

    @BindView(R.id.tv_look)
    TextView tvLook;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.layout_content)
    RelativeLayout layoutContent;
    @BindView(R.id.tv_left)
    TextView tvLeft;


    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitle(R.string.pay_result);
        setLeftButton(R.drawable.black_back, "", true);
        tvLook.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        // When there is no "entity" extra, the whole content layout is hidden and the "price"
        // extra is never read.
        LocationEntity entity = getIntent().getParcelableExtra("entity");
        if (entity != null) {
            tvName.setText(entity.getName());
            tvPhone.setText(entity.getPhone());
            // The city and address are joined with no separator; for example, city "Shanghai" and
            // address "Road 1" give "ShanghaiRoad 1".
            String location = String.format("%1$s%2$s", entity.getCity(), entity.getAddress());
            tvLocation.setText(location);
            String price = getIntent().getStringExtra("price");
            // A null or empty price hides both the price label and the value, so the card shows
            // only name, phone and location.
            if (TextUtils.isEmpty(price)) {
                tvLeft.setVisibility(View.GONE);
                tvPrice.setVisibility(View.GONE);
            } else {
                tvPrice.setText(String.format(getString(R.string.price_none), price));
            }
        } else {
            layoutContent.setVisibility(View.GONE);
        }
        // This runs whether or not the card was filled, so the share request is made on every
        // open.
        loadShareUrl();
    }

    private void loadShareUrl() {
        // Each of the three callbacks dismisses this dialog, so it closes on success, on error and
        // on completion.
        showLoading(null);
        InviteFriendsImpl inviteFriends = new InviteFriendsImpl();
        inviteFriends.inviteFriends(getApplicationContext(), new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                dismissLoadingDialog();
                // The URL is captured as final so the dialog's click listener can use it later.
                final String url = response.getListString("url");
                ShareOrderDialog shareDialog = new ShareOrderDialog(PaySuccessActivity.this);
                shareDialog.setListener(new ShareOrderDialog.OnShareClickListener() {
                    @Override
                    public void onShareClick() {
                        // Each share click builds a new ShareUtil and stores it in the field,
                        // replacing the previous one.
                        shareUtil = new ShareUtil(PaySuccessActivity.this);
                        shareUtil.setUrl(url);
                        shareUtil.setTitle("邀请分享");
                        shareUtil.setDescription("欢迎您加入我们");
                        shareUtil.shareWebpage();
                    }
                });
                shareDialog.show();
            }

            @Override
            public void onError(String msg) {
                dismissLoadingDialog();
                ToastUtil.show(getApplicationContext(), msg);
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

    /**
     * Holds the ShareUtil from the most recent share click; it is null until the user taps share.
     */
    private ShareUtil shareUtil;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_look:
                // The order number comes from this screen's own intent. The screen finishes after
                // starting the order details, so Back does not return here.
                Intent intent = new Intent(this, OrderInfoActivity.class);
                intent.putExtra("order_no", getIntent().getStringExtra("order_no"));
                startActivity(intent);
                finish();
                break;
            case R.id.tv_back:
                // MainActivity is started first, and then every other activity on the stack is
                // closed, which includes this one.
                startActivity(new Intent(this, MainActivity.class));
                ActivityStack.finishAllExceptMain();
                break;

            // Closes only this screen, with no navigation.
            case R.id.base_left_layout:
                finish();
                break;
        }
    }

}
