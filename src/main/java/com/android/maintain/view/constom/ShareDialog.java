/*
 * Bottom-anchored share dialog with two targets. Each button dismisses the dialog and then reports
 * 0 or 1 to an optional listener. There is no cancel button; tapping outside closes it, which is
 * enabled in onCreate.
 */
package com.android.maintain.view.constom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.maintain.R;

public class ShareDialog extends Dialog {
    private TextView wechatButton;
    private TextView momentButton;

    /**
     * Read at click time; when it is null, the buttons only dismiss.
     */
    private ShareDialog.OnShareListener listener;

    public ShareDialog(Context context) {
        super(context, R.style.dialog_transparent);
        setContentView(R.layout.dialog_share);
        wechatButton = (TextView) findViewById(R.id.tv_wx);
        momentButton = (TextView) findViewById(R.id.tv_moment);
        wechatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() runs before the callback, so the dialog is already closing when the
                // listener acts.
                dismiss();
                if (listener != null) {
                    // 0：微信好友
                    listener.onShare(0);
                }
            }
        });
        momentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    // 1：朋友圈
                    listener.onShare(1);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setWindowAnimations(R.style.pop_anim_style);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        // This is set on first show, not in the constructor as the other dialogs do, with the same
        // effect once shown.
        setCanceledOnTouchOutside(true);
    }

    public void setListener(ShareDialog.OnShareListener listener) {
        this.listener = listener;
    }

    /**
     * shareTo is 0 or 1, matching the two buttons.
     */
    public interface OnShareListener {
        public void onShare(int shareTo);
    }
}
