/*
 * Builds a white, centred two-line message in code and uses it as the dialog's whole content. A
 * tap on the message or outside it closes the dialog.
 */
package com.android.maintain.view.constom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.util.CommonUtil;

/**
 * Shown after the hold-to-claim reward succeeds: tells the user a coupon was added; tapping closes it.
 */
public class RmbDialog extends Dialog {

    public RmbDialog(Context context) {
        super(context, R.style.dialog_transparent);
        // Sets 24dp of padding around the content and half that, 12dp, above the second line; at a
        // density of 2 these are 48px and 24px.
        int padding = CommonUtil.dpToPx(24, context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText("恭喜您获得优惠券");
        title.setTextColor(Color.BLACK);
        title.setTextSize(18);
        layout.addView(title);
        TextView label = new TextView(context);
        // The second line places the preferential string resource between fixed text, so it shows
        // that section's name as the app defines it.
        label.setText("可在 我的 - " + context.getString(R.string.preferential) + " 中查看");
        label.setTextColor(Color.GRAY);
        label.setPadding(0, padding / 2, 0, 0);
        layout.addView(label);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(layout);
        setCanceledOnTouchOutside(true);
    }
}
