/*
 * Lays out text chips left to right and starts a new row when the next chip plus its margins would
 * pass the inner width; it also keeps one selected index. setData appends entries to items and
 * adds one TextView per entry, whose id equals its child index when created; onClick uses that id
 * to look up the entry. onMeasure sums the wrapped rows for wrap_content sizing, and onLayout
 * regroups the children into rows and rowHeights and places them. Selection and deselection go to
 * an OnSelectShopListener along with the title.
 */
package com.android.maintain.view.constom.shop;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.model.entity.ValueEntity;
import com.android.maintain.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup implements View.OnClickListener {

	/**
	 * -1 means no selection; any other value is a child id and an index into items.
	 */
	private int selectedIndex = -1;
	private String title;
	private OnSelectShopListener listener;
	private List<ValueEntity> items;
	/**
	 * Parallel lists rebuilt on every onLayout: entry i of rows holds the views of row i, and
	 * entry i of rowHeights holds its height including margins.
	 */
	private List<List<View>> rows = new ArrayList<List<View>>();
	private List<Integer> rowHeights = new ArrayList<Integer>();

	public FlowLayout(Context context) {
		super(context);
		initItems();
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initItems();
	}

	private void initItems() {
		items = new ArrayList<ValueEntity>();
	}

	public int getPosition() {
		return selectedIndex;
	}

	/**
	 * Returns an empty string when nothing is selected or the index is past the end of items.
	 */
	public String getKey() {
		if (selectedIndex != -1 && selectedIndex < items.size())
			return items.get(selectedIndex).getValue();
		else
			return "";
	}

	public int indexOfValue(String value) {
		for (int i = 0; i < items.size(); i++)
			if (items.get(i).getValue().equals(value))
				return i;

		return -1;
	}

	public void setPosition(int position) {
		selectedIndex = position;
	}

	public void setData(List<ValueEntity> data) {
		// Null or empty data is ignored and leaves the current chips in place.
		if (data == null || data.size() == 0)
			return;

		// Items are appended, and each new view's id is its position in items.
		items.addAll(data);

		// 10dp is the chip's side padding and its right and top margin; 2dp is its top and bottom
		// padding.
		int margin = CommonUtil.dpToPx(10, getContext());
		int padding = CommonUtil.dpToPx(2, getContext());

		for (int i = 0; i < data.size(); i++) {
			String text = data.get(i).getValue();
			TextView tv = new TextView(getContext());
			// Read before addView, so the first chip gets id 0, the next 1, and so on across
			// repeated setData calls.
			tv.setId(getChildCount());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			tv.setPadding(margin, padding, margin, padding);

			MarginLayoutParams marginLp = new MarginLayoutParams(lp);
			marginLp.rightMargin = margin;
			marginLp.topMargin = margin;
			tv.setBackgroundResource(R.drawable.selector_goods_enable);
			tv.setLayoutParams(marginLp);
			tv.setGravity(Gravity.CENTER);
			tv.setText(text);
			tv.setTextColor(Color.BLACK);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			addView(tv);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

		// wrap_content
		int width = 0;
		int height = 0;

		int lineWidth = 0;
		int lineHeight = 0;
		int cCount = getChildCount();

		for (int i = 0; i < cCount; i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			MarginLayoutParams lp = (MarginLayoutParams) child
					.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin
					+ lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin
					+ lp.bottomMargin;

			// Example: inner width 300, row so far 250, child 70 gives 320 > 300. The finished
			// row's width and height are recorded, and the child starts the next row.
			if (lineWidth + childWidth > sizeWidth - getPaddingLeft()
					- getPaddingRight()) {
				width = Math.max(width, lineWidth);
				lineWidth = childWidth;
				height += lineHeight;
				lineHeight = childHeight;
			} else {
				lineWidth += childWidth;
				lineHeight = Math.max(lineHeight, childHeight);
			}

			// The last child closes its row here, because the loop otherwise adds a row's height
			// only when the next row begins. With no children, width and height stay 0.
			if (i == cCount - 1) {
				width = Math.max(lineWidth, width);
				height += lineHeight;
			}

		}

		// EXACTLY keeps the given size; any other mode uses the content size plus padding.
		setMeasuredDimension(
				(modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : getPaddingLeft()
						+ width + getPaddingRight(),
				(modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : getPaddingTop()
						+ height + getPaddingBottom());

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		rows.clear();
		rowHeights.clear();

		int width = getWidth();
		int lineWidth = 0;
		int lineHeight = 0;
		List<View> lineViews = new ArrayList<View>();
		int cCount = getChildCount();

		for (int i = 0; i < cCount; i++) {
			View child = getChildAt(i);
			MarginLayoutParams lp = (MarginLayoutParams) child
					.getLayoutParams();

			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();

			// Same wrap test as onMeasure, but against the actual width. If the first child alone
			// is too wide, an empty row of height 0 is recorded before it.
			if (lineWidth + childWidth + lp.leftMargin + lp.rightMargin > width
					- getPaddingLeft() - getPaddingRight()) {
				rowHeights.add(lineHeight);// 保存高度
				rows.add(lineViews);// 保存该行view
				lineWidth = 0;
				lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
				lineViews = new ArrayList<View>();
			}
			lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
			lineHeight = Math.max(lineHeight, childHeight + lp.topMargin
					+ lp.bottomMargin);
			lineViews.add(child);
		}

		// The row still being built is saved here, so rows always holds at least one entry.
		rowHeights.add(lineHeight);
		rows.add(lineViews);

		int left = getPaddingLeft();
		int top = getPaddingTop();

		int rowCount = rows.size();

		for (int i = 0; i < rowCount; i++) {
			lineViews = rows.get(i);
			lineHeight = rowHeights.get(i);
			for (int j = 0; j < lineViews.size(); j++) {
				View child = lineViews.get(j);

				// GONE children are skipped when placing, but they were still counted in row width
				// during grouping above.
				if (child.getVisibility() == View.GONE)
					continue;

				MarginLayoutParams lp = (MarginLayoutParams) child
						.getLayoutParams();

				int lc = left + lp.leftMargin;
				int tc = top + lp.topMargin;
				int rc = lc + child.getMeasuredWidth();
				int bc = tc + child.getMeasuredHeight();

				child.layout(lc, tc, rc, bc);

				left += child.getMeasuredWidth() + lp.rightMargin
						+ lp.leftMargin;

			}
			left = getPaddingLeft();
			top += lineHeight;
		}
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		// Lets children inflated from XML get MarginLayoutParams, which the casts in onMeasure and
		// onLayout need.
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	public void addView(View child) {
		child.setOnClickListener(this);
		super.addView(child);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		// Tapping the selected chip clears the selection; tapping any other chip selects it. On
		// select the listener runs before selectedIndex changes, so getPosition still returns the
		// previous index inside the callback.
		if (selectedIndex == id) {
			selectedIndex = -1;
			if (listener != null)
				listener.onShopDeselected(getTitle(), items.get(id));
		} else if (selectedIndex != id) {
			if (listener != null)
				listener.onShopSelected(getTitle(), items.get(id));
			selectedIndex = id;
		}
	}

	public void highlightChild(int id) {

		// Casts every child to TextView. An id of -1 or out of range resets all chips to the
		// unselected look, and selectedIndex is not changed.
		for (int i = 0; i < this.getChildCount(); i++) {
			TextView tv = (TextView) this.getChildAt(i);
			tv.setBackgroundResource(id == i ? R.drawable.goods_y : R.drawable.goods_n);
			tv.setTextColor(id == i ? Color.WHITE : Color.BLACK);
		}
	}

	public void setOnSelectShopListener(OnSelectShopListener listener) {
		this.listener = listener;
	}

	public interface OnSelectShopListener {
		void onShopSelected(String title, ValueEntity entity);

		void onShopDeselected(String title, ValueEntity entity);
	}
}
