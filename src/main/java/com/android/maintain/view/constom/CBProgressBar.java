/*
 * Draws a circular progress ring: a grey full circle with a black arc over it that starts at the
 * top and sweeps clockwise in proportion to progress / max. setProgress stores a clamped value and
 * requests a redraw. startAnimation drives setProgress from a Handler runnable every 100 ms until
 * the animated value reaches max.
 */
package com.android.maintain.view.constom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class CBProgressBar extends View {
    private int strokeWidth = (int) (this.getResources().getDisplayMetrics().density * 2);
    private int centerX;
    private int centerY;

    private int radius;
    private Paint paint;
    private int backgroundColor = 0xff888888;
    private int progressColor = 0xff000000;
    private int max = 3;
    private int progress = 0;
    private int animatedProgress;
    private Handler handler;

    public CBProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    }

    public CBProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handler = new Handler();
    }

    public CBProgressBar(Context context) {
        this(context, null);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        // Taking off half the stroke keeps the stroke inside the view's width; the ring is sized
        // from the width alone.
        radius = centerX - strokeWidth / 2;

        drawRing(canvas, paint);
    }

    private void drawRing(Canvas canvas, Paint paint) {
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(centerX, centerY, radius, paint);

        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        RectF oval = new RectF(centerX - radius, centerY - radius, centerX
                + radius, centerY + radius);
        // Integer arithmetic: with max 3 and progress 1 the sweep is 1 * 360 / 3 = 120 degrees.
        // max must not be 0.
        canvas.drawArc(oval, -90, progress * 360 / max, false, paint);
    }

    public void setProgress(int pro) {
        // Values above max are drawn as max.
        if (pro > max) {
            pro = max;
        }
        this.progress = pro;
        // postInvalidate lets this be called from a thread other than the UI thread.
        this.postInvalidate();
    }

    /**
     * Takes effect at the next draw; no redraw is requested here.
     */
    public void setMax(int max) {
        this.max = max;
    }

    public void stopAnimation() {
        // Drops every pending post on this view's handler, including queued animation steps.
        handler.removeCallbacksAndMessages(null);
    }

    public void startAnimation() {
        stopAnimation();
        animatedProgress = 0;
        handler.post(progressRunnable);
    }

    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Each step adds 100. With the default max of 3, the first step sets 100, which
            // setProgress draws as 3, and no further step is posted.
            if (animatedProgress < max) {
                setProgress(animatedProgress += 100);
                handler.postDelayed(this, 100);
            }
        }
    };
}
