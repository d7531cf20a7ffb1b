package com.android.maintain.view.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.android.maintain.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;

/** The WeChat app as the SDK sees it: installed with the signature the SDK checks, answering the app's requests. */
final class WeChatApp {
    private WeChatApp() {
    }

    static void install(Application app) throws Exception {
        // The SDK's own expected signature is read by reflection, so the installed package passes
        // its check whatever value that field holds.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[]{new Signature((String) signature.get(null))};
        // WeChat pay needs WeChat to name its pay screen.
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        // Only after this do package manager queries find the package, signature and meta-data.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Starts the app's screen for WeChat's results the way WeChat does, with the response. */
    static <T extends Activity> T answer(Application app, Class<T> entry, BaseResp response) {
        Bundle bundle = new Bundle();
        response.toBundle(bundle);
        // A one-slot array, because the anonymous class below may only capture effectively final
        // variables.
        final Intent[] sent = new Intent[1];
        // The SDK takes the sender from getPackageName, so the message appears to come from
        // WeChat; startActivity only keeps the intent.
        Context wechat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }

            @Override
            public void startActivity(Intent intent) {
                sent[0] = intent;
            }
        };
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        args.launchMode = 0;
        MMessageActV2.send(wechat, args);
        // If send never calls startActivity, sent[0] stays null and this throws a
        // NullPointerException.
        return Robolectric.buildActivity(entry, sent[0].putExtra("wx_token_key", "com.tencent.mm.openapi.token")).setup().get();
    }

    /** WeChat's answer to a sign-in request: with the code, or cancelled when code is null. */
    static WXEntryActivity answerSignIn(Application app, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // A null code yields ERR_USER_CANCEL with a null code, as a cancelled sign-in.
        resp.errCode = code == null ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        return answer(app, WXEntryActivity.class, resp);
    }
}
