package com.android.maintain.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Started by WeChat with the result of a payment sent as a PayReq. The result goes to
 * payResultListener, set by the screen that started the payment, and the screen closes at once.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Static, so it outlives the screen that set it. While it is null, pay results are dropped.
     */
    public static OnPayResultListener payResultListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // onResp runs inside handleIntent when the intent carries a response.
        api.handleIntent(getIntent(), this);
        finish();
    }

    /**
     * WeChat's requests are ignored; the screen closes in onCreate anyway.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay answers count. Any errCode other than ERR_OK, a user cancel included, reports
        // failure.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && payResultListener != null) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                payResultListener.onPaySuccess();
            } else {
                payResultListener.onPayFailure();
            }
        }
    }

    public interface OnPayResultListener {
        void onPaySuccess();

        void onPayFailure();
    }
}
