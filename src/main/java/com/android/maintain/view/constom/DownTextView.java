/*
 * TextView that turns a touch into press, click, long-press and hold events for a DownListener. A
 * press starts a 5.5-second countdown that reports the last few seconds and then a final hold
 * event. A release cancels the countdown and chooses click or long press by how long the finger
 * was down.
 */
package com.android.maintain.view.constom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 按下以后的多种效果
 */

@SuppressLint("AppCompatCustomView")
public class DownTextView extends TextView {


    /**
     * 按下以后监听器
     */
    public interface DownListener {
        //手指按下
        void onDown();

        //手指按住一定时间
        void onHoldTick(long count);

        //点击
        void onClick();

        //长按
        void onLongPress();

        //长时间按住
        void onHoldFinish();
    }

    //点击与长按阈值
    private long clickThreshold = 500;

    //按下时间
    private long pressTime;

    private DownListener listener;

    //是否允许按住
    private boolean clickEnabled = true;

    /**
     * Gates only the countdown callbacks, onHoldTick and onHoldFinish; onDown, onClick and
     * onLongPress fire regardless of this flag.
     */
    public void setClickEnable(boolean clickEnable) {
        this.clickEnabled = clickEnable;
    }

    //长按计时器，剩余秒数小于4时开始回调
    CountDownTimer holdTimer = new CountDownTimer(5500, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            long count;

            // Whole seconds left, rounded down: about 3.2 s left gives 3. A tick is also reported
            // only while the view is selected.
            count = millisUntilFinished / 1000;

            if (count < 4 && listener != null && isSelected() && clickEnabled) {
                listener.onHoldTick(count);
            }
        }

        @Override
        public void onFinish() {
            // Reached only if no release, cancel or cancelHold stopped the timer within 5.5 s.
            if (listener != null && clickEnabled) {
                listener.onHoldFinish();
            }
        }
    };

    public DownTextView(Context context) {
        super(context);
    }

    public DownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            //手指按下事件
            case MotionEvent.ACTION_DOWN:
                pressTime = System.currentTimeMillis();

                holdTimer.start();
                if (listener != null) {
                    listener.onDown();
                }
                break;

            // 手指松开，判定是否发生了点击事件
            case MotionEvent.ACTION_UP:

                // Cancelling first means onHoldFinish cannot follow a release. Example: a release
                // after 300 ms gives onClick; after 800 ms it gives onLongPress. After 6 s,
                // onHoldFinish has already fired and onLongPress still follows.
                holdTimer.cancel();

                if (System.currentTimeMillis() - pressTime < clickThreshold) {
                    if (listener != null) {
                        listener.onClick();
                    }
                } else {
                    if (listener != null) {
                        listener.onLongPress();
                    }
                }
                break;

            // a cancelled gesture (the parent took it over) stops the hold timer too
            case MotionEvent.ACTION_CANCEL:
                holdTimer.cancel();
                break;

            default:
                break;
        }

        // Every event is consumed, including ACTION_DOWN, which is what makes the later ACTION_UP
        // arrive here. Because super is never called, ordinary click listeners on this view are
        // not run.
        return true;
    }

    /**
     * Stops the countdown without firing any click, long-press or hold callback.
     */
    public void cancelHold() {
        holdTimer.cancel();
    }

    public void setOnDownListener(DownListener listener) {
        this.listener = listener;
    }
}
