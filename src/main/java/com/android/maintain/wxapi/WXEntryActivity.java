package com.android.maintain.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's answer to the sign-in request: the auth code goes to the callback the login screen set, then this closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Static and set by the login screen before sign-in. While it is null, answers are dropped and
     * the screen still closes.
     */
    public static WXShareCallback callback;

    public interface WXShareCallback {
        void onResult(String code);

        void onCancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // False means the intent held nothing WeChat recognised, so no handler would run to close
        // this screen.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    /**
     * Only a sign-in answer reaches the callback: its code when the user agreed, otherwise onCancel.
     */
    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && callback != null) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                callback.onResult(((SendAuth.Resp) resp).code);
            } else {
                callback.onCancel();
            }
        }
        // Closes on every answer, including ones not passed on.
        finish();
    }
}
