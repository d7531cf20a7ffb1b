/*
 * Message dialog that closes itself after a delay. Every showMessage overload funnels into the
 * two-argument form. That form sets the text, replaces any running CountDownTimer and shows the
 * dialog. The timer's onFinish dismisses it, while cancelTimer stops a pending dismissal and
 * leaves the dialog showing.
 */
package com.android.maintain.view.constom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.maintain.R;

/**
 * 显示提示信息
 *
 */
public class ShowToast extends Dialog {

    /**
     * Holds at most one active timer; a new message cancels the previous one.
     */
    private CountDownTimer timer;
    private TextView messageView;

    public ShowToast(Context context) {
        super(context, R.style.toast_transparent);
        setContentView(R.layout.dialog_toast);
        messageView = (TextView) findViewById(R.id.tv_msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        // Outside taps do not close it, so only the timer or an explicit dismiss does.
        setCanceledOnTouchOutside(false);
    }


    public void showMessage(int strId) {
        // -1 is treated as "no string" and skipped. Any other id goes through getString, so an id
        // that does not resolve throws.
        if (strId != -1) {
            showMessage(getContext().getString(strId), 800);
        }
    }

    /**
     * Uses the default duration of 800 ms.
     */
    public void showMessage(String msg) {
        showMessage(msg, 800);
    }

    /**
     * 显示消息，duration 毫秒后自动关闭
     */
    public void showMessage(String msg, long duration) {
        // A null or empty message does nothing: the dialog is not shown, and any earlier timer
        // keeps running.
        if (!TextUtils.isEmpty(msg)) {
            messageView.setText(msg);
            // With the interval equal to the duration, the only work happens in onFinish, after
            // duration ms. A timer still running from an earlier message is stopped first.
            if (timer != null) {
                timer.cancel();
            }
            timer = new CountDownTimer(duration, duration) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // Stops the timer and then closes the dialog.
                    cancel();
                    dismiss();
                }
            };
            timer.start();
            // show() runs after the timer starts, so the countdown begins just before the dialog
            // appears.
            show();
        }
    }

    /**
     * Stops only the automatic dismissal; a dialog already shown stays open until dismissed some
     * other way.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
