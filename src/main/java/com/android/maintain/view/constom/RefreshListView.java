/*
 * Combines three touch behaviours on one ListView. dispatchTouchEvent routes sideways drags to
 * SlideView rows when slide mode is on. onTouchEvent turns a downward drag from the top into a
 * refresh by growing the header's top padding. onScrollStateChanged starts load-more when
 * scrolling stops at the end. The refreshing and loading flags block new requests until the caller
 * calls stopRefresh, and load-more is also held back by loadFinish and while a refresh runs.
 */
package com.android.maintain.view.constom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.maintain.util.CommonUtil;

/**
 * ListView with pull-to-refresh and load-more. It always holds exactly one header row (the pull
 * header), so list position = data index + 1. With setOpenSlide(true) it drives SlideView rows.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Hidden by a top padding of minus headerHeight. A pull moves that padding from -headerHeight
     * up to 0 or beyond, and a refresh pins it at 0.
     */
    private LinearLayout header;
    private TextView headerText;
    /**
     * 50dp in px. It is the height of both the header text and the footer text, and the pull
     * distance needed to trigger a refresh.
     */
    private int headerHeight;
    private TextView footerText;

    private boolean pullEnabled = true;
    private boolean loadEnabled = true;
    private boolean loadFinish = false;
    private boolean refreshing = false;
    private boolean loading = false;
    // pull gesture: started at the top of the list
    private boolean pulling = false;
    private float startY;

    private boolean openSlide = false;
    private SlideView slideView;
    private SlideView openedView;
    private boolean sliding = false;
    private float downX;
    private float downY;

    private OnRefreshListener refreshListener;
    private OnListScrollListener scrollListener;

    public RefreshListView(Context context) {
        super(context);
        init(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        headerHeight = CommonUtil.dpToPx(50, context);
        header = new LinearLayout(context);
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        headerText.setTextColor(Color.GRAY);
        headerText.setHeight(headerHeight);
        header.addView(headerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
        // A negative top padding pushes the whole header above the list's top edge. It is added as
        // not selectable, so taps on it fire no item click.
        header.setPadding(0, -headerHeight, 0, 0);
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        footerText.setTextColor(Color.GRAY);
        footerText.setHeight(headerHeight);
        footerText.setText("正在加载...");
        // The footer row always stays in the list and only its text is hidden, so
        // getFooterViewsCount is 1 whether or not a load is running.
        footerText.setVisibility(View.GONE);
        footer.addView(footerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
        addFooterView(footer, null, false);

        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnListScrollListener(OnListScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Turns pull-to-refresh and load-more on or off; both are on by default.
     */
    public void setPullEnabled(boolean pullEnabled, boolean loadEnabled) {
        this.pullEnabled = pullEnabled;
        this.loadEnabled = loadEnabled;
    }

    /**
     * true once the last page is loaded: load-more no longer fires until this is set false again.
     */
    public void setLoadFinish(boolean loadFinish) {
        this.loadFinish = loadFinish;
    }

    /**
     * Ends a refresh or a load-more: hides the pull header and the loading footer.
     */
    public void stopRefresh() {
        refreshing = false;
        loading = false;
        // Both flags are reset together, so one call ends whichever of refresh or load-more is
        // running. The header goes back to hidden even if only load-more was active.
        header.setPadding(0, -headerHeight, 0, 0);
        footerText.setVisibility(View.GONE);
    }

    public void setOpenSlide(boolean openSlide) {
        this.openSlide = openSlide;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!openSlide) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                sliding = false;
                // Finds the row under the finger. The position counts the header row, while
                // getChildAt needs an index relative to the first visible row.
                int position = pointToPosition((int) downX, (int) downY);
                View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                slideView = child instanceof SlideView ? (SlideView) child : null;
                // A down on any other row, or on empty space, closes a menu left open by an
                // earlier swipe.
                if (openedView != null && openedView != slideView) {
                    openedView.closeMenu();
                    openedView = null;
                }
                if (slideView != null) {
                    slideView.setLastPoint(downX, downY);
                    slideView.onTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (slideView == null) {
                    break;
                }
                float dx = Math.abs(ev.getX() - downX);
                // The drag becomes a slide only once horizontal travel passes the touch slop and
                // is more than twice the vertical travel. For example, 30px across and 10px down
                // qualifies, but 30px across and 20px down does not.
                if (!sliding && dx > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        && dx > Math.abs(ev.getY() - downY) * 2) {
                    sliding = true;
                    // A copied CANCEL event sent to the ListView ends its own press and scroll
                    // tracking, so the row is not also clicked and the list is not scrolled by the
                    // same gesture.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                slideView.onTouchEvent(ev);
                if (sliding) {
                    // Returning true without calling super keeps the rest of the sliding gesture
                    // away from the list.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (slideView == null) {
                    break;
                }
                slideView.onTouchEvent(ev);
                if (sliding) {
                    // A true result from settleScroll keeps the row as openedView, so the next
                    // down on another row closes it. A false result forgets the row.
                    openedView = slideView.settleScroll() ? slideView : null;
                    slideView = null;
                    return true;
                }
                slideView = null;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pullEnabled && !refreshing) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startY = ev.getY();
                    // A pull counts from the start only if the gesture begins with the header
                    // position at the top. Otherwise the MOVE branch can start the pull once the
                    // list has scrolled back to the top.
                    pulling = getFirstVisiblePosition() == 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!pulling && getFirstVisiblePosition() == 0) {
                        pulling = true;
                        // startY is reset when a pull begins mid-gesture, so the header grows from
                        // zero instead of jumping by the distance already scrolled.
                        startY = ev.getY();
                    }
                    // Only half the finger travel is used. For example, with headerHeight at
                    // 100px, a 240px drag gives a distance of 120 and a top padding of 20, which
                    // is past the refresh point.
                    float distance = (ev.getY() - startY) / 2;
                    if (pulling && distance > 0) {
                        header.setPadding(0, (int) distance - headerHeight, 0, 0);
                        // The text switches at distance >= headerHeight, the same point where the
                        // top padding reaches 0, which is what the release check tests.
                        headerText.setText(distance >= headerHeight ? "松开刷新" : "下拉刷新");
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A refresh starts only when the finger is released with the header fully
                    // shown. Any shorter pull springs the header back to hidden.
                    if (pulling && header.getPaddingTop() >= 0) {
                        refreshing = true;
                        header.setPadding(0, 0, 0, 0);
                        headerText.setText("正在刷新...");
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    } else {
                        header.setPadding(0, -headerHeight, 0, 0);
                    }
                    pulling = false;
                    break;
                default:
                    break;
            }
        }
        // super runs for every event, so normal list scrolling and clicks continue during a pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Load-more fires when a scroll comes to rest with the last data row showing.
        if (scrollState == SCROLL_STATE_IDLE && loadEnabled && !loadFinish && !loading && !refreshing
                && getCount() > getHeaderViewsCount() + getFooterViewsCount()
                && getLastVisiblePosition() >= getCount() - 1 - getFooterViewsCount()) {
            // For example, 10 data rows plus the header and footer make getCount 12. The last data
            // row is position 10, which equals 12 - 1 - 1, so showing it qualifies. The count
            // check requires at least one data row. setSelection then scrolls to the footer so the
            // loading text is in view.
            loading = true;
            footerText.setVisibility(View.VISIBLE);
            setSelection(getCount() - 1);
            if (refreshListener != null) {
                refreshListener.onLoadMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // firstVisibleItem is passed on as the list gives it, so it counts the header row, and the
        // data index is firstVisibleItem - 1. totalItemCount is not passed on.
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount);
        }
    }

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnListScrollListener {
        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount);
    }
}
