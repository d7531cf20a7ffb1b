/*
 * Centered dialog with an image, a close icon and a share button. In the constructor, the image
 * and button are sized from the display width so they keep fixed aspect ratios. The close icon
 * only dismisses. The share button dismisses and then notifies an optional listener.
 */
package com.android.maintain.view.constom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.util.CommonUtil;

public class ShareOrderDialog extends  Dialog{
    private ImageView imageView;
    private ImageView closeButton;
    private TextView shareButton;

    private OnShareClickListener  listener;

    public ShareOrderDialog(Context context) {
        super(context, R.style.dialog_transparent);
        setContentView(R.layout.dialog_order_share);
        // Views are looked up right after setContentView, so the layout must contain these ids.
        imageView = (ImageView) findViewById(R.id.img);
        closeButton = (ImageView) findViewById(R.id.img_close);
        shareButton = (TextView) findViewById(R.id.tv_share);

        //动态调整图片控件高度
        int imageMargin = CommonUtil.dpToPx(-1,context);
        // Full display width in pixels, which is the base for both heights below.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // 图片宽高比 506:386
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(width * 386f / 506f));
        params.leftMargin = imageMargin;
        params.rightMargin = imageMargin;
        params.topMargin = imageMargin;
        params.bottomMargin = imageMargin;
        // RelativeLayout.LayoutParams is used, so the image's parent in the layout must be a
        // RelativeLayout, or laying it out fails with a ClassCastException.
        imageView.setLayoutParams(params);

        //动态调整分享按钮高度
        // 按钮宽高比 441:60，宽度为屏宽减去 110dp
        int height = (int) ((width-CommonUtil.dpToPx(110f,context)) * 60f / 441f);
        // 15dp 为四周边距
        int buttonMargin = CommonUtil.dpToPx(15f,context);
        // LinearLayout.LayoutParams is used, so the share button's parent must be a LinearLayout.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height);
        buttonParams.leftMargin = buttonMargin;
        buttonParams.rightMargin = buttonMargin;
        buttonParams.topMargin = buttonMargin;
        buttonParams.bottomMargin = buttonMargin;
        shareButton.setLayoutParams(buttonParams);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so the listener cannot rely on it
                // still showing.
                dismiss();
                if(listener != null) {
                    listener.onShareClick();
                }
            }
        });

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Centered with no window animation, unlike the bottom-sheet dialogs.
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Called only from the share button, with no arguments.
     */
    public interface OnShareClickListener {
        public void onShareClick();
    }

    public void setListener(OnShareClickListener listener) {
        this.listener = listener;
    }
}
