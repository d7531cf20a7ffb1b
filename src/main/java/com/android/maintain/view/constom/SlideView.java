/*
 * Horizontal row with a content area and hidden delete and edit buttons to its right. A horizontal
 * drag scrolls the whole view between 0 and menuWidth to reveal them. settleScroll snaps a partial
 * drag open or closed. On ACTION_UP, a button's listener method fires only when the finger went
 * down and came up on that button without moving more than 5 px. lastX and lastY are not set on
 * ACTION_DOWN, so drag deltas depend on setLastPoint being called first. onTouchEvent returns
 * false for every event, so normal framework dispatch stops sending a gesture to this view after
 * ACTION_DOWN.
 */
package com.android.maintain.view.constom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.android.maintain.R;

public class SlideView extends LinearLayout {

    private Scroller scroller;
	/**
	 * Previous touch position used for each move delta; it is only updated in MOVE and by
	 * setLastPoint.
	 */
	private float lastX = 0;
    private float lastY = 0;

    // 滑动菜单的宽度
    private int menuWidth;
    private OnSlideActionListener listener;
    private LinearLayout contentLayout;

    private long downTime;
    float downX;
    float downY;
    /**
     * These flags record where ACTION_DOWN landed. MOVE clears them once the finger has travelled
     * more than 5 px, which turns the gesture into a drag instead of a click.
     */
    private boolean deleteTouched = false;
    private boolean editTouched = false;
    private boolean contentTouched = false;
    private TextView deleteButton;
    private TextView editButton;

    public SlideView(Context context) {
        super(context);
        initView();
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        scroller = new Scroller(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(getResources().getLayout(R.layout.slide_view_merge), this);
        contentLayout = (LinearLayout) findViewById(R.id.view_content);
        // menuWidth is still 0 here, so this yields 0. The usable width is set later by
        // setButtonsVisible.
        menuWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, menuWidth, getResources().getDisplayMetrics()));
        deleteButton = (TextView) findViewById(R.id.slide_delete);
        editButton = (TextView) findViewById(R.id.slide_edt);
    }

    /**
     * Adds the caller's view into the content container inflated from slide_view_merge.
     */
    public void setContentView(View view) {
        if (null != contentLayout) {
            contentLayout.addView(view);
        }
    }

    /**
     * Seeds the position that the first MOVE subtracts from; without it, the first delta is
     * measured from the last stored point.
     */
    public void setLastPoint(float lastX, float lastY) {
        this.lastX = lastX;
        this.lastY = lastY;
    }

    /**
     * Each visible button adds 80 dp. At density 2, both buttons give 160 + 160 = 320 px. The
     * holder is sized to this width, which is the distance the row can scroll.
     */
    public void setButtonsVisible(boolean deleteButtonVisible, boolean editButtonVisible, OnSlideActionListener listener) {
        int menuWidth = 0;
        this.listener = listener;
        if (deleteButtonVisible) {
            this.deleteButton.setVisibility(VISIBLE);
            menuWidth  += Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics()));
        }
        if (editButtonVisible) {
            this.editButton.setVisibility(VISIBLE);
            menuWidth += Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics()));
        }
        this.menuWidth = menuWidth;
        findViewById(R.id.holder).setLayoutParams(new LayoutParams(menuWidth, LayoutParams.MATCH_PARENT));
    }

    /**
     * Animates back to scroll 0 only if the row is not already closed.
     */
    public void closeMenu() {
        if (getScrollX() != 0) {
            smoothScrollTo(0, 0);
        }
    }

    /**
     * Snaps using half the menu width as the threshold. With menuWidth 320, scrollX 100 closes the
     * row and returns false, while scrollX 200 opens it and returns true. At scrollX 0 nothing
     * moves and the result is false.
     */
    public boolean settleScroll() {
        boolean isOpenMenu = false;
        int scrollX = this.getScrollX();
        if (scrollX != 0) {
            if (scrollX < menuWidth / 2) {
                smoothScrollTo(0, 0);
            } else {
                isOpenMenu = true;
                smoothScrollTo(menuWidth, 0);
            }
        }
        return isOpenMenu;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Records the down position and flags whether it fell inside each button's
                // horizontal span.
                downTime = System.currentTimeMillis();
                downX = ev.getX();
                downY = ev.getY();
                int[] locations = new int[2];
                deleteButton.getLocationInWindow(locations);
                if (locations[0]< downX && downX < locations[0] + deleteButton.getWidth()) {
                    deleteTouched = true;
                } else {
                    deleteTouched = false;
                }
                editButton.getLocationInWindow(locations);
                if (locations[0]< downX && downX < locations[0] + editButton.getWidth()) {
                    editTouched = true;
                } else {
                    editTouched = false;
                }
                contentLayout.getLocationInWindow(locations);
                if (downX > 0 && downX < getWidth() - editButton.getWidth() - deleteButton.getWidth()) {
                    contentTouched = true;
                }
                break;
            }
            // CANCEL (the parent took the gesture over) closes the row like UP but clicks no
            // button.
            case MotionEvent.ACTION_CANCEL:
                deleteTouched = false;
                editTouched = false;
            case MotionEvent.ACTION_UP: {
                // Clears the pressed state on the row and its children before checking for a
                // click.
                dispatchSetPressed(false);
                setPressed(false);
                int[] locations = new int[2];
                deleteButton.getLocationInWindow(locations);
                // A delete click needs the down flag, so the finger must have started on the
                // button, and it must also end inside it. The row then scrolls closed.
                if (ev.getX() > locations[0] && deleteTouched && ev.getX()< locations[0] + deleteButton.getWidth()
                        && listener != null) {
                    listener.onDeleteClick();
                    smoothScrollTo(0, 0);
                }
                editButton.getLocationInWindow(locations);
                if (ev.getX() > locations[0] && editTouched && ev.getX()< locations[0] + editButton.getWidth()
                        && listener != null) {
                    listener.onEditClick();
                    smoothScrollTo(0, 0);
                }
                contentLayout.getLocationInWindow(locations);
                if (ev.getX() > 0 && contentTouched && downX < getWidth() - editButton.getWidth() - deleteButton.getWidth()) {
                    smoothScrollTo(0, 0);
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                float curX = ev.getX();
                float curY = ev.getY();
                float diffX = curX - this.lastX;
                float diffY = curY - this.lastY;
                this.lastX = curX;
                this.lastY = curY;
                // 纵向滑动为主时不处理
                if (Math.abs(diffX) < Math.abs(diffY) * 2) {
                    // A mostly vertical move is left unhandled, and lastX and lastY were already
                    // updated above.
                    return false;
                }
                if (diffX != 0) {
                    // The scroll moves opposite to the finger. With scrollX 100 and a 30 px move
                    // to the left (diffX -30), left becomes 130, then it is clamped to the range 0
                    // to menuWidth.
                    float left = this.getScrollX() - diffX;
                    if (left < 0) {
                        left = 0;
                    } else if (left > menuWidth) {
                        left = menuWidth;
                    }
                    this.scrollTo((int) left, 0);
                }
                this.setPressed(false);
                this.dispatchSetPressed(false);

                // More than 5 px from the down point cancels every pending click.
                if (Math.abs(curX - downX) > 5) {
                    deleteTouched = false;
                    editTouched = false;
                    contentTouched = false;
                }
            }
            break;
        }
        return false;
    }

    /**
     * The duration is 3 ms per pixel, so closing from 320 px takes 960 ms. invalidate() starts the
     * redraws that call computeScroll.
     */
    private void smoothScrollTo(int destX, int destY) {
        int scrollX = getScrollX();
        int delta = destX - scrollX;
        scroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
        invalidate();
    }

    /**
     * Each frame applies the Scroller's current offset and asks for another frame until the
     * animation ends.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * Called from ACTION_UP when a delete or edit click completes.
     */
    public interface OnSlideActionListener {
        void onDeleteClick();
        void onEditClick();
    }
}
