package com.android.maintain.view.constom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports once each time the user scrolls its content down to a given mark
 * (setHeight, in px from the content's top); scrolling back above the mark arms it again.
 */
public class ScrollDownView extends ScrollView {
    // set from a worker thread by InviteActivity
    private volatile int height;
    private OnDownListener listener;

    public ScrollDownView(Context context) {
        super(context);
    }

    public ScrollDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setOnDownListener(OnDownListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int viewHeight = getHeight();
        // Fires only on a crossing: the visible bottom (t plus view height) reaches the mark now
        // but was above it before. A mark of 0 or less never fires. Example: an 800 px view with a
        // mark of 2000 fires when t goes from 1150 to 1210.
        if (listener != null && height > 0 && t + viewHeight >= height && oldt + viewHeight < height) {
            listener.onDown();
        }
    }

    public interface OnDownListener {
        void onDown();
    }
}
