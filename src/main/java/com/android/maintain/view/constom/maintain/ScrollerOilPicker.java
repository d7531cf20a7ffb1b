/*
 * Fills a NumberPicker's displayed values with the item titles, so each wheel value is also a list
 * index. A value change is reported only when it lands on a real item.
 */
package com.android.maintain.view.constom.maintain;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.android.maintain.model.entity.QiListEntity;

import java.util.List;

/**
 * Wheel of oil spec titles; turning it reports the item that comes to the middle.
 */
public class ScrollerOilPicker extends NumberPicker {
    private List<QiListEntity> items;
    private OnSelectListener listener;

    public ScrollerOilPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps the picker's inner text field from taking focus, so the wheel cannot be typed
        // into.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // With a null or empty list the wheel holds one blank slot at 0, and this check
                // skips it.
                if (listener != null && items != null && newVal < items.size()) {
                    listener.onSelect(items.get(newVal));
                }
            }
        });
    }

    public void setItems(List<QiListEntity> items) {
        this.items = items;
        int count = items == null ? 0 : items.size();
        // There is always at least one slot, so the range is never empty. For example, 3 items
        // give values 0 to 2, while no items give 0 to 0 with a blank title.
        String[] titles = new String[Math.max(count, 1)];
        titles[0] = "";
        for (int i = 0; i < count; i++) {
            titles[i] = items.get(i).getTitle();
        }
        // The old titles are cleared before the range changes, so the picker never pairs a range
        // with an array of a different length.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(titles.length - 1);
        setDisplayedValues(titles);
        // setValue does not call the change listener, so the first item is not reported until the
        // wheel is turned.
        setValue(0);
        setWrapSelectorWheel(false);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSelectListener {
        void onSelect(QiListEntity item);
    }
}
