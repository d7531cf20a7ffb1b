/*
 * Vertical list of payment options, each row a radio icon, a logo and a title, preceded by a thin
 * divider line. setData rebuilds the rows from the current size, padding and margin settings.
 * Tapping a row records its index. Unless the row's type is "yinlian", it then either passes the
 * type to the listener or, with no listener, moves the radio mark itself. getItem reads the type
 * at the recorded index.
 */
package com.android.maintain.view.constom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.model.entity.PayEntity;
import com.android.maintain.util.CommonUtil;
import com.android.maintain.util.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

public class LayoutPay extends LinearLayout {
    /**
     * Logo width in pixels, 20 dp by default; itemHeight is the logo height with the same default.
     */
    private int itemWidth;
    private int itemHeight;

    private List<PayEntity> payEntities;

    private Context context;
    private int paddingLeft;
    private int paddingTop;

    private int margin;
    /**
     * Index of the selected option; it decides which radio is marked when rows are built, and it
     * is what getItem reads.
     */
    private int selectedIndex = 0;

    private int iconVisibility = View.VISIBLE;

    private SelectListener listener;

    private void init() {
        itemWidth = CommonUtil.dpToPx(20, context);
        itemHeight = CommonUtil.dpToPx(20, context);

        paddingLeft = CommonUtil.dpToPx(10, context);
        paddingTop = CommonUtil.dpToPx(10, context);
        margin = CommonUtil.dpToPx(15, context);

        setOrientation(VERTICAL);

        payEntities = new ArrayList<>();
    }

    /**
     * This and the other setters below change only rows built by later setData calls.
     */
    public void setW(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setH(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    /**
     * Does not redraw the radio icons. getItem uses the new index at once, and setData uses it for
     * the initial mark.
     */
    public void setIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    /**
     * Applied to each row's radio icon; takes one of the View visibility constants.
     */
    public void setVisible(int visible) {
        this.iconVisibility = visible;
    }
    public void setData(List<PayEntity> payEntities) {
        this.removeAllViews();
        this.payEntities.clear();
        if (payEntities != null && payEntities.size() > 0) {
            this.payEntities.addAll(payEntities);
            for (int i = 0; i < payEntities.size(); i++) {
                PayEntity payEntity = payEntities.get(i);

                LinearLayout mainLayout = new LinearLayout(context);
                mainLayout.setOrientation(HORIZONTAL);
                mainLayout.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
                LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER_VERTICAL;
                mainLayout.setLayoutParams(lp);
                // The row id is its index, which the click handler reads back to find the option.
                mainLayout.setId(i);
                mainLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is stored before the type check, so tapping the "yinlian" row
                        // still changes what getItem returns, even though no callback or mark
                        // follows.
                        selectedIndex = v.getId();
                        if (!"yinlian".equals(getItem())) {
                            if (listener != null) {
                                listener.onSelect(getItem());
                            } else {
                                // When a listener is set, the radio marks are left unchanged here;
                                // the listener can call selectIndex itself.
                                selectIndex(v.getId());
                            }
                        }
                    }
                });


                ImageView radio = new ImageView(context);
                radio.setImageResource(i == selectedIndex ? R.drawable.location_y : R.drawable.location_default);
                radio.setVisibility(iconVisibility);
                ImageView logo = new ImageView(context);
                lp = new LayoutParams(itemWidth, itemHeight);
                lp.leftMargin = margin;
                lp.rightMargin = margin;
                logo.setLayoutParams(lp);

                ImageLoadUtil.loadImage(context, logo, ImageView.ScaleType.CENTER_CROP, payEntity.getLogo(), R.drawable.img_default, R.drawable.img_load);

                TextView title = new TextView(context);

                title.setTextColor(context.getResources().getColor(R.color.black));
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                title.setText(payEntity.getTitle());

                View view = new View(context);
                view.setBackgroundColor(context.getResources().getColor(R.color.liner_color));
                lp = new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtil.dpToPx(1,context));
                lp.leftMargin = paddingLeft;
                view.setLayoutParams(lp);

                // Each divider is added before its row, so the children run divider, row, divider,
                // row; selectIndex relies on this order.
                addView(view);

                mainLayout.addView(radio);
                mainLayout.addView(logo);
                mainLayout.addView(title);
                addView(mainLayout);

            }
        }
    }

    public void selectIndex(int index) {
        for (int i = 0; i < payEntities.size(); i++) {
            // Row i sits at child 2i + 1. For index 1 that is child 3, after divider 0, row 0 and
            // divider 2. The radio is the row's first child.
            ImageView radio = (ImageView) ((LinearLayout) getChildAt(i * 2 + 1)).getChildAt(0);
            radio.setImageResource(index == i ? R.drawable.location_y : R.drawable.location_default);
        }
    }

    public String getItem() {
        // Returns an empty string when there are no options or the index is -1; any other index
        // must be within the list.
        return payEntities.size() == 0 || selectedIndex == -1 ? "" : payEntities.get(selectedIndex).getType();
    }

    public void setOnSelectListener(SelectListener listener) {
        this.listener = listener;
    }

    public interface SelectListener {
        void onSelect(String type);
    }

    public LayoutPay(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LayoutPay(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }
}
