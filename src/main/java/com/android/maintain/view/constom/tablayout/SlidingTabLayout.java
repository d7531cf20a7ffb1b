/*
 * Builds one equal-width TextView tab per pager page, then listens to the pager. onPageScrolled
 * moves the underline by a fractional tab offset, and onPageSelected recolours the tabs and tells
 * the TabSelectListener. onDraw draws the underline one tab wide along the bottom edge, at
 * scrollOffset times the tab width. setViewPager needs a pager whose adapter is already set.
 */
package com.android.maintain.view.constom.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.util.CommonUtil;
import com.android.maintain.view.constom.tablayout.listener.TabSelectListener;

/**
 * A row of tabs titled by a ViewPager's page titles, with an underline that follows the pager;
 * tapping a tab turns the pager to it.
 */
public class SlidingTabLayout extends LinearLayout implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private TabSelectListener listener;
    private int currentTab;
    /**
     * Underline position in tab units, for example 1.5 while halfway from page 1 to page 2.
     */
    private float scrollOffset;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; this turns it on so the underline is drawn.
        setWillNotDraw(false);
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.text_blue));
        indicatorHeight = CommonUtil.dpToPx(2, context);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // The old tabs are removed first, so calling this again rebuilds the row instead of
        // appending to it.
        removeAllViews();
        int count = viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(viewPager.getAdapter().getPageTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SlidingTabLayout.this.viewPager.setCurrentItem(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(this);
        // The starting tab is read from the pager, so the right title is highlighted when the
        // pager does not start on page 0.
        currentTab = viewPager.getCurrentItem();
        updateTabs();
    }

    public void setOnTabSelectListener(TabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(), i == currentTab ? R.color.text_blue : R.color.black));
        }
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollOffset = position + positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        int previous = currentTab;
        currentTab = position;
        // Places the underline exactly on the newly selected tab.
        scrollOffset = position;
        updateTabs();
        if (listener != null) {
            // The previous tab is reported first, then the new one. On the first change, previous
            // is the tab read from the pager in setViewPager.
            listener.onTabUnselected(previous);
            listener.onTabSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() > 0) {
            float tabWidth = getWidth() / (float) getChildCount();
            // For example, 3 tabs on a 900px wide row give a tabWidth of 300. Page 1 at offset 0.5
            // gives a scrollOffset of 1.5 and a left edge of 450.
            float left = scrollOffset * tabWidth;
            canvas.drawRect(left, getHeight() - indicatorHeight, left + tabWidth, getHeight(), indicatorPaint);
        }
    }
}
