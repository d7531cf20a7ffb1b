/*
 * Drives in-app payment for an order. loadPayTypes fetches the available payment methods and fills
 * the pay dialog, whose listener the caller supplies. pay asks the server to prepare payment for
 * an order, then hands the returned pay_info to the Alipay or WeChat Pay SDK according to payType.
 * Alipay runs on a worker thread and reports back through the Handler, while WeChat reports
 * through a static listener on WXPayEntryActivity. Both routes end in the PayCallback stored by
 * the latest pay call.
 */
package com.android.maintain.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.maintain.model.api.PaymentMethodsApi;
import com.android.maintain.model.api.PaymentMethodsApiImpl;
import com.android.maintain.model.api.PaySecondOrderApi;
import com.android.maintain.model.api.PaySecondOrderApiImpl;
import com.android.maintain.model.entity.PayEntity;
import com.android.maintain.model.entity.PayResult;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.view.constom.LoadingDialog;
import com.android.maintain.view.constom.PayDialog;
import com.android.maintain.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayUtil {
    private Context context;
    private LoadingDialog loadingDialog;
    private PayDialog payDialog;
    private PaymentMethodsApi payTypeRepository;
    private PaySecondOrderApi payOrderService;
    /**
     * Set by each pay call and read when either payment SDK reports its result; a later pay call
     * replaces it.
     */
    private PayCallback payCallback;


    public PayUtil(Context context) {
        this.context = context;
        // Both dialogs are created once per PayUtil and reused across calls.
        loadingDialog = new LoadingDialog(context, null);
        payTypeRepository = new PaymentMethodsApiImpl();
        payOrderService = new PaySecondOrderApiImpl();
        payDialog = new PayDialog(context);
    }

    public void loadPayTypes(PayDialog.PayDialogListener listener) {
        payDialog.setPayDialogListener(listener);
        loadingDialog.show();
        payTypeRepository.loadPaymentMethods(context, new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                loadingDialog.dismiss();
                // Only a non-empty list replaces the dialog contents; an empty or missing list
                // leaves whatever it held before.
                List<PayEntity> payEntityList = response.getItemList("list", new PayEntity());
                if (payEntityList != null && payEntityList.size() > 0) {
                    payDialog.setPayList(payEntityList);
                }
            }

            @Override
            public void onError(String error) {
                loadingDialog.dismiss();
                ToastUtil.show(context, error);
            }

            @Override
            public void onComplete() {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * payType selects the SDK: "alipay" or "weixin"; any other value still gets the server reply
     * but starts no payment.
     */
    public void pay(final String orderId, final String payType, PayCallback callback) {
        this.payCallback = callback;
        loadingDialog.show();
        payOrderService.paySecondOrder(context, orderId, payType, new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                loadingDialog.dismiss();
                if ("alipay".equals(payType)) {
                    startAlipay(response);
                } else if ("weixin".equals(payType)) {
                    startWechatPay(response);
                }
            }

            @Override
            public void onError(String error) {
                loadingDialog.dismiss();
                ToastUtil.show(context, error);
            }

            @Override
            public void onComplete() {
                loadingDialog.dismiss();
            }
        });
    }


    /**
     * 阿里支付
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;


    /**
     * Created without a Looper argument, so it is bound to the thread that builds this PayUtil and
     * handleMessage runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        if (payCallback != null){
                            payCallback.onPaySuccess();
                        }
                    } else {
                        // Any status other than the one checked above goes to onPayFailure.
                        if (payCallback != null){
                            payCallback.onPayFailure();
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // Shows the check result carried in msg.obj as a short toast.
                    Toast.makeText(context, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }
    };

    /**
     * 启动阿里支付
     */
    private void startAlipay(final ApiResponse response) {
        // The order string comes from pay_info inside the reply's "list" object, or "" when it is
        // missing; the activity from ActivityStack.getTopActivity() hosts the payment screen.
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(ActivityStack.getTopActivity());
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(response.getListString("pay_info"), true);
                // The result is handed back by message so the callbacks run on the handler's
                // thread, not on the worker.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        // 在子线程中调用支付接口
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付
     */
    private void startWechatPay(final ApiResponse response) {
        // If "list" or "pay_info" is absent nothing happens; a missing field throws JSONException
        // before sendReq, so no request goes out and no callback fires.
        JSONObject json = response.getListObject();
        if (json != null && json.has("pay_info")) {
            try {
                json = json.getJSONObject("pay_info");
                PayReq request = new PayReq();
                request.appId = json.getString("appid");
                request.partnerId = json.getString("partnerid");
                request.prepayId = json.getString("prepayid");
                request.nonceStr = json.getString("noncestr");
                request.timeStamp = json.getString("timestamp");
                request.packageValue = json.getString("package");
                request.sign = json.getString("sign");
                // The same app id is used to create the API handle and to register it before
                // sending.
                IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                wxApi.registerApp("YOUR_WECHAT_APP_ID");
                wxApi.sendReq(request);
                // The listener sits in a static field of the activity and is set after sendReq; a
                // result the activity reports later reaches this object's payCallback.
                WXPayEntryActivity.payResultListener = new WXPayEntryActivity.OnPayResultListener() {
                    @Override
                    public void onPaySuccess() {
                        if (payCallback != null){
                            payCallback.onPaySuccess();
                        }
                    }

                    @Override
                    public void onPayFailure() {
                        if (payCallback != null){
                            payCallback.onPayFailure();
                        }
                    }
                };

            } catch (JSONException e) {
            }
        }
    }



    /**
     * Final outcome of a pay call, from either SDK.
     */
    public interface PayCallback {
        void onPaySuccess();
        void onPayFailure();
    }



}
