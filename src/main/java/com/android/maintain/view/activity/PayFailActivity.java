/*
 * Shows the result screen for a failed payment. Delivery details come from the LocationEntity
 * "entity" extra, and an optional "price" extra supplies the price. Both action buttons open
 * OrderInfoActivity for the "order_no" extra and close this screen.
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
import com.android.maintain.model.entity.LocationEntity;

/**
 * 支付结果页面（失败）
 */
public class PayFailActivity extends BaseActivity{

    @BindView(R.id.tv_left) TextView tvLeft;
    @BindView(R.id.tv_look) TextView tvLook;
    @BindView(R.id.tv_reset) TextView tvReset;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_phone) TextView tvPhone;
    @BindView(R.id.tv_location) TextView tvLocation;
    @BindView(R.id.tv_price) TextView tvPrice;
    @BindView(R.id.layout_content) RelativeLayout layoutContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitle(R.string.pay_result);
        setLeftButton(R.drawable.black_back, "", true);
        // With no entity, the whole content block is hidden. With an entity but an empty price,
        // only the price and the left label are hidden. OrderInfoActivity puts no "price" extra,
        // so that launch takes the second path.
        LocationEntity location = getIntent().getParcelableExtra("entity");
        if (location != null) {
            tvName.setText(location.getName());
            tvPhone.setText(location.getPhone());
            // City and address are joined with no separator, for example "A" and "B" become "AB".
            tvLocation.setText(String.format("%1$s%2$s",location.getCity(), location.getAddress()));
            String price = getIntent().getStringExtra("price");
            if (!TextUtils.isEmpty(price)) {
                // The price string is passed as the argument of the price_none format resource.
                tvPrice.setText(String.format(getString(R.string.price_none), price));
            } else {
                tvLeft.setVisibility(View.GONE);
                tvPrice.setVisibility(View.GONE);
            }
        } else {
            layoutContent.setVisibility(View.GONE);
        }

        // Both buttons route to onClick below.
        tvLook.setOnClickListener(this);
        tvReset.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_left_layout:
                finish();
                break;
            // Both this case and tv_reset open the same order detail screen and close this one.
            case R.id.tv_look:
                Intent orderIntent = new Intent(this, OrderInfoActivity.class);
                orderIntent.putExtra("order_no", getIntent().getStringExtra("order_no"));
                startActivity(orderIntent);
                finish();
                break;
            case R.id.tv_reset:
                Intent retryIntent = new Intent(this, OrderInfoActivity.class);
                retryIntent.putExtra("order_no", getIntent().getStringExtra("order_no"));
                startActivity(retryIntent);
                finish();
                break;
        }
    }

    @Override
    public void setUnreadState(int visibility) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_fail;
    }
}
