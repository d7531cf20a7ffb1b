/*
 * Builds a pay-method sheet in code. The constructor makes an empty white vertical layout,
 * onCreate pins the window to the bottom at full width with the pop animation, and setPayList
 * rebuilds the rows and shows the dialog. Each row's click dismisses the sheet, then passes that
 * row's type to whatever listener is set at that moment, so the listener may be set before or
 * after the list.
 */
package com.android.maintain.view.constom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.model.entity.PayEntity;
import com.android.maintain.util.CommonUtil;
import com.android.maintain.util.ImageLoadUtil;

import java.util.List;

/**
 * Bottom sheet of pay methods: setPayList fills it with the methods given and shows it; tapping one
 * closes it and reports that method's type.
 */
public class PayDialog extends Dialog {
    /**
     * Root of the content view. setPayList clears and refills it on each call, so calling it again
     * replaces the rows rather than adding to them.
     */
    private LinearLayout layout;
    private PayDialogListener listener;

    public PayDialog(Context context) {
        super(context, R.style.dialog_transparent);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        setContentView(layout);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs when the dialog is first shown. MATCH_PARENT width with BOTTOM gravity makes the
        // sheet span the bottom edge of the screen, and WRAP_CONTENT keeps it only as tall as the
        // title plus the rows.
        Window window = getWindow();
        window.setWindowAnimations(R.style.pop_anim_style);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    public void setPayDialogListener(PayDialogListener listener) {
        this.listener = listener;
    }

    public void setPayList(List<PayEntity> payList) {
        Context context = getContext();
        // The 12dp padding and 30dp square logo are converted to px for this screen; at a density
        // of 2 they come to 24px and 60px.
        int padding = CommonUtil.dpToPx(12, context);
        int logoSize = CommonUtil.dpToPx(30, context);
        layout.removeAllViews();
        TextView title = new TextView(context);
        title.setText(R.string.select_pay_type);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        title.setPadding(padding, padding, padding, padding);
        layout.addView(title);
        // An empty list still shows the sheet, with only the title row. The loop variable is final
        // so that each row's click listener reports its own entity's type.
        for (final PayEntity entity : payList) {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            ImageView logo = new ImageView(context);
            row.addView(logo, new LinearLayout.LayoutParams(logoSize, logoSize));
            ImageLoadUtil.loadImage(context, logo, ImageView.ScaleType.FIT_CENTER, entity.getLogo(), R.drawable.img_load, R.drawable.img_default);
            TextView name = new TextView(context);
            name.setText(entity.getTitle());
            name.setTextColor(Color.BLACK);
            name.setPadding(padding, 0, 0, 0);
            row.addView(name);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is closed before the listener is called, and the listener is read
                    // at tap time, so a null listener just closes the sheet.
                    dismiss();
                    if (listener != null) {
                        listener.onPay(entity.getType());
                    }
                }
            });
            layout.addView(row);
        }
        show();
    }

    public interface PayDialogListener {
        void onPay(String payType);
    }
}
