/*
 * Signs a user into CyanSdk by passing an external id, a nickname and an image URL as account
 * info. The outcome is only logged, so callers get no success or failure signal.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.util.LogUtil;
import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.exception.CyanException;

public class CyanLoginHelper implements LoginHelper
{
    @Override
    public void login(final Context context,String referId,String name,
            String img)
    {
        AccountInfo info = new AccountInfo();
        info.isv_refer_id = referId; // 第三方用户id
        info.nickname = name; // 昵称
        info.img_url = img; // 头像url

        // The context picks the CyanSdk instance; the success callback looks the instance up again
        // with the same context to log its UUID.
        CyanSdk cyanSdk = CyanSdk.getInstance(context);
        cyanSdk.setAccountInfo(info, new CallBack()
        {
            @Override
            public void success()
            {
                LogUtil.logDebug(CyanSdk.getInstance(context).getUUID());
                LogUtil.logDebug("畅言登录成功...");

            }

            @Override
            public void error(CyanException e)
            {
            	LogUtil.logDebug("畅言登录失败...");
            }
        });
    }

}
