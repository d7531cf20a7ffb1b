/*
 * Order confirmation and payment screen. On creation it asks OrderPresenter to confirm the order
 * from the attr_id, num and type extras. showBuildOrder then fills the list and records the
 * address and total. The pay button needs an address and a pay type, and a WeChat payment also
 * needs WeChat installed, before payOrder is called. The presenter answers with startAlipayPay or
 * startWechatPay. Alipay runs on a worker thread and reports through payHandler. WeChat reports
 * through a static listener on WXPayEntryActivity. Either path opens PaySuccessActivity or
 * PayFailActivity with the address, order number and price, then finishes.
 */
package com.android.maintain.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.android.maintain.R;
import com.android.maintain.base.BaseActivity;
import com.android.maintain.model.entity.BuildEntity;
import com.android.maintain.model.entity.LocationEntity;
import com.android.maintain.model.entity.PayResult;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.presenter.OrderPresenter;
import com.android.maintain.util.CommonUtil;
import com.android.maintain.util.ToastUtil;
import com.android.maintain.view.adapter.BuildOrderAdapter;
import com.android.maintain.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BuildOrderActivity extends BaseActivity<OrderPresenter> implements BuildOrderView {

    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    private BuildOrderAdapter adapter;
    /**
     * The delivery address used for payment. It comes from the confirm response or from an address
     * picked later, and payment is refused while it is null.
     */
    private LocationEntity selectedLocation;
    /**
     * Set from the pay response when a payment starts, and read by the result screens.
     */
    private String orderNo;
    /**
     * The total from the latest confirm response, passed on as "price".
     */
    private String orderPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new OrderPresenter(this);
        initView();
        // The first confirm sends an empty address id. onActivityResult repeats the call with the
        // id of an address the user picks.
        presenter.confirmOrder(this, "", getIntent().getStringExtra("attr_id"), getIntent().getStringExtra("num"),
                getIntent().getStringExtra("type"));
    }

    public void initView() {
        setTitle(R.string.confirm_order);
        setLeftButton(R.drawable.black_back, "", true);
        adapter = new BuildOrderAdapter(this);
        listView.setAdapter(adapter);
        tvPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_left_layout:
                finish();
                break;
            case R.id.tv_pay:
                if (selectedLocation == null) {
                    Toast.makeText(getApplicationContext(), R.string.select_location, Toast.LENGTH_SHORT).show();
                    // Leaves the switch before the pay-type checks, so only the address toast
                    // shows.
                    break;
                }
                String type = adapter.getPayType();
                if (TextUtils.isEmpty(type)) {
                    Toast.makeText(getApplicationContext(), R.string.select_pay_type, Toast.LENGTH_SHORT).show();
                } else if ("weixin".equals(type) && !CommonUtil.isWxInstalled(BuildOrderActivity.this)) {
                    ToastUtil.show(BuildOrderActivity.this, R.string.wx_install_notice);
                } else {
                    presenter.payOrder(getApplicationContext(), getIntent().getStringExtra("attr_id"),
                            getIntent().getStringExtra("num"), selectedLocation.getId(), type, getIntent().getStringExtra("type"));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showBuildOrder(BuildEntity entity) {
        adapter.bind(entity);
        // Every confirm response replaces the chosen address with the one the server returned.
        selectedLocation = entity.getAddress_info();
        // The total is shown after the "应付:￥" prefix. For example, "99.00" is shown as
        // "应付:￥99.00".
        tvCount.setText(String.format("应付:￥%1$s", entity.getOrder_total()));
        orderPrice = entity.getOrder_total();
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
    public void setUnreadState(int visibility) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    /**
     * Created on the main thread, so handleMessage runs there and may start activities and touch
     * views.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The "order_receiver_action" broadcast goes out for every Alipay result,
                    // whether or not the payment succeeded.
                    Intent broadCastIntent = new Intent("order_receiver_action");
                    sendBroadcast(broadCastIntent);
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        Intent intent = new Intent(BuildOrderActivity.this, PaySuccessActivity.class);
                        intent.putExtra("entity", selectedLocation);
                        intent.putExtra("order_no", orderNo);
                        intent.putExtra("price", orderPrice);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(BuildOrderActivity.this, PayFailActivity.class);
                        intent.putExtra("entity", selectedLocation);
                        intent.putExtra("order_no", orderNo);
                        intent.putExtra("price", orderPrice);
                        startActivity(intent);
                        finish();
                    }
                    break;
                case 2:
                    hideLoading();
                    // Shows msg.obj after the "检查结果为：" prefix.
                    Toast.makeText(getApplicationContext(), "检查结果为：" + msg.obj, Toast.LENGTH_SHORT)
                            .show();
                    break;
            }
        }
    };

    /**
     * 支付宝支付业务
     *
     * @param response
     */
    @Override
    public void startAlipayPay(final ApiResponse response) {
        // Stored before the worker starts, so the handler has it when the result arrives.
        orderNo = response.getListString("order_no");
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(BuildOrderActivity.this);
                // payV2 blocks until the Alipay flow ends, which is why it runs on its own thread
                // rather than the main thread.
                Map<String, String> result = alipay.payV2(response.getListString("pay_info"), true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // Sends the result map to payHandler on the main thread as what 1, which opens the
                // success or failure screen.
                payHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void startWechatPay(final ApiResponse response) {
        orderNo = response.getListString("order_no");
        final JSONObject jsonObject = response.getListObject();
        if (jsonObject != null) {
            if (jsonObject.has("pay_info")) {
                try {
                    // Every key must be present in pay_info. If one is missing, the JSONException
                    // ends the method before sendReq, so no request is sent and no screen opens.
                    JSONObject innerJsonObject = jsonObject.getJSONObject("pay_info");
                    PayReq req = new PayReq();
                    req.appId = innerJsonObject.getString("appid");
                    req.partnerId = innerJsonObject.getString("partnerid");
                    req.prepayId = innerJsonObject.getString("prepayid");
                    req.nonceStr = innerJsonObject.getString("noncestr");
                    req.timeStamp = innerJsonObject.getString("timestamp");
                    req.packageValue = innerJsonObject.getString("package");
                    req.sign = innerJsonObject.getString("sign");
                    IWXAPI api = WXAPIFactory.createWXAPI(BuildOrderActivity.this, "YOUR_WECHAT_APP_ID");
                    // The app id is registered with the WeChat API before the request is sent.
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    api.sendReq(req);

                    // This listener is stored in a static field after sendReq. WXPayEntryActivity
                    // calls it, and it refers back to this activity to open the result screen.
                    WXPayEntryActivity.payResultListener = new WXPayEntryActivity.OnPayResultListener() {
                        @Override
                        public void onPaySuccess() {
                            Intent intent = new Intent(BuildOrderActivity.this, PaySuccessActivity.class);
                            intent.putExtra("entity", selectedLocation);
                            intent.putExtra("order_no", orderNo);
                            intent.putExtra("price", orderPrice);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onPayFailure() {
                            Intent intent = new Intent(BuildOrderActivity.this, PayFailActivity.class);
                            intent.putExtra("entity", selectedLocation);
                            intent.putExtra("order_no", orderNo);
                            intent.putExtra("price", orderPrice);
                            startActivity(intent);
                            finish();
                        }
                    };
                } catch (JSONException e) {
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 2000 on request 1000 carries a newly picked address. Confirming again with its id
        // refreshes the list and the total.
        if (resultCode == 2000) {
            if (requestCode == 1000 && data != null) {
                selectedLocation = data.getParcelableExtra("entity");
                presenter.confirmOrder(getApplicationContext(), selectedLocation.getId(), getIntent().getStringExtra("attr_id"),
                        getIntent().getStringExtra("num"), getIntent().getStringExtra("type"));
            }
        }
    }
}
