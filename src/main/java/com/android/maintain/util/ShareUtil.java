/*
 * Shares to WeChat from an activity. Callers set title, description and url for shareWebpage, or
 * text for shareText, and then call one of them. Each builds a WXMediaMessage from the fields as
 * they stand at that moment and hands it to share. share stops with a toast when WeChat is
 * missing, registers the app and shows ShareDialog; the message is sent only when the user picks a
 * target there.
 */
package com.android.maintain.util;

import android.app.Activity;

import com.android.maintain.R;
import com.android.maintain.view.constom.ShareDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a web page (title, description, url) or a text to WeChat: ShareDialog picks a friend (0)
 * or the moments (1), then the message goes out through the WeChat SDK.
 */
public class ShareUtil {
    /**
     * The WeChat app id, used both to create the API object and to register with it.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private Activity activity;
    private String title;
    private String description;
    private String url;
    private String text;

    public ShareUtil(Activity activity) {
        this.activity = activity;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void shareWebpage() {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        // The fields are read now, so setters called after this have no effect on this share.
        share(message, "webpage");
    }

    public void shareText() {
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        WXMediaMessage message = new WXMediaMessage(textObject);
        // Text messages also carry the text as their description.
        message.description = text;
        share(message, "text");
    }

    private void share(final WXMediaMessage message, final String type) {
        // A new API object is made for each share, and the WeChat check comes before anything
        // else.
        final IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID);
        if (!api.isWXAppInstalled()) {
            ToastUtil.show(activity, R.string.wx_install_notice);
            return;
        }
        // Registers the app id before any request is sent.
        api.registerApp(APP_ID);
        ShareDialog dialog = new ShareDialog(activity);
        dialog.setListener(new ShareDialog.OnShareListener() {
            @Override
            public void onShare(int shareTo) {
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The type plus the current time gives each request its own transaction tag, such
                // as "webpage" followed by the millis.
                req.transaction = type + System.currentTimeMillis();
                req.message = message;
                // 0 sends to a chat; any other value sends to the moments timeline.
                req.scene = shareTo == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
            }
        });
        dialog.show();
    }
}
