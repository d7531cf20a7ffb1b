/*
 * Builds list-row views for coupon entries, and an empty-state view for a coupon list, for use
 * from a list adapter. getItemView inflates one of three row layouts chosen by view type and keeps
 * that layout's text views in a holder stored in the view's tag, so recycled rows skip the
 * lookups. Every layout shows price, minimum spend and validity dates; types 0 and 1 also show the
 * coupon's type name and a scope label.
 */
package com.android.maintain.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.model.entity.PreferentialEntity;

public class PreferentialViewManager {
    /**
     * Used for inflation and string lookups.
     */
    private Context context;

    public PreferentialViewManager(Context context) {
        this.context = context;
    }

    //显示空数据
    public View createEmptyView(View view, final ViewGroup parent) {
        // A non-null view is returned untouched, so an empty view built earlier is reused as it
        // is.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.view_empty, null);
            // Sized to fill the parent as it is at the moment of the call; before the parent is
            // laid out its width and height are 0.
            view.setLayoutParams(new AbsListView.LayoutParams(parent.getWidth(), parent.getHeight()));
            TextView tvTip = (TextView) view.findViewById(R.id.tv_empty);
            tvTip.setText("暂无相关优惠券");
            ImageView img = (ImageView) view.findViewById(R.id.empty_img);
            img.setImageResource(R.drawable.none_bg);

        }
        return view;

    }

    /**
     * viewtype must be 0, 1 or 2 and a recycled convertView must come from the same type, because
     * its tag is cast to that type's holder; any other type returns null.
     */
    public View getItemView(int viewtype, View convertView, PreferentialEntity coupon, int position) {
        View view = null;

        switch (viewtype) {
            case 0:
                ViewHolderOne viewHolderOne = null;

                if (convertView == null) {
                    viewHolderOne = new ViewHolderOne();
                    // Inflated without a parent, so the root's layout parameters from the XML are
                    // not applied.
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_preferential_one, null);
                    viewHolderOne.priceText = (TextView) convertView.findViewById(R.id.tv_price);
                    viewHolderOne.limitText = (TextView) convertView.findViewById(R.id.tv_limit);
                    viewHolderOne.useText = (TextView) convertView.findViewById(R.id.tv_use);
                    viewHolderOne.timeText = (TextView) convertView.findViewById(R.id.tv_time);
                    viewHolderOne.titleText = (TextView) convertView.findViewById(R.id.tv_title);
                    viewHolderOne.labelText = (TextView) convertView.findViewById(R.id.tv_label);
                    // The holder stored in the tag lets later calls with this recycled view skip
                    // findViewById.
                    convertView.setTag(viewHolderOne);
                } else {
                    viewHolderOne = (ViewHolderOne) convertView.getTag();
                }
                // Price is the discount with a currency sign in front, e.g. discount "20" gives
                // "￥20".
                viewHolderOne.priceText.setText("￥" + coupon.getDiscount());
                // The exceed resource is a format pattern that receives the minimum amount.
                viewHolderOne.limitText.setText(String.format(context.getString(R.string.exceed), coupon.getExceed()));
                // Both dates pass through CommonUtil.formatDotDate before filling the two slots of
                // the preferential_time pattern.
                viewHolderOne.timeText.setText(String.format(context.getString(R.string.preferential_time), CommonUtil.formatDotDate(coupon.getStart_time()),
                        CommonUtil.formatDotDate(coupon.getEnd_time())));
                viewHolderOne.titleText.setText(coupon.getType_name());
                // Only types "0" and "1" set a label; any other type leaves the label text
                // unchanged, so a recycled row keeps its previous label.
                if ("0".equals(coupon.getType())) {
                    viewHolderOne.labelText.setText(context.getString(R.string.preferential_label_all));

                } else if ("1".equals(coupon.getType())) {
                    viewHolderOne.labelText.setText(context.getString(R.string.preferential_label));
                }


                view = convertView;
                break;
            case 1:
                ViewHolderTwo viewHolderTwo = null;

                if (convertView == null) {
                    viewHolderTwo = new ViewHolderTwo();

                    convertView = LayoutInflater.from(context).inflate(R.layout.item_preferential_two, null);
                    viewHolderTwo.priceText = (TextView) convertView.findViewById(R.id.tv_price);
                    viewHolderTwo.limitText = (TextView) convertView.findViewById(R.id.tv_limit);
                    viewHolderTwo.timeText = (TextView) convertView.findViewById(R.id.tv_time);
                    viewHolderTwo.descText = (TextView) convertView.findViewById(R.id.tv_desc);
                    viewHolderTwo.labelText = (TextView) convertView.findViewById(R.id.tv_label);
                    convertView.setTag(viewHolderTwo);
                } else {
                    viewHolderTwo = (ViewHolderTwo) convertView.getTag();
                }
                viewHolderTwo.priceText.setText("￥" + coupon.getDiscount());
                viewHolderTwo.limitText.setText(String.format(context.getString(R.string.exceed), coupon.getExceed()));
                viewHolderTwo.timeText.setText(String.format(context.getString(R.string.preferential_time), CommonUtil.formatDotDate(coupon.getStart_time()),
                        CommonUtil.formatDotDate(coupon.getEnd_time())));
                // This layout shows the type name in its description field instead of a title.
                viewHolderTwo.descText.setText(coupon.getType_name());
                if ("0".equals(coupon.getType())) {
                    viewHolderTwo.labelText.setText(context.getString(R.string.preferential_label_all));

                } else if ("1".equals(coupon.getType())) {
                    viewHolderTwo.labelText.setText(context.getString(R.string.preferential_label));
                }

                view = convertView;
                break;
            // Layout 2 has no name or label fields, so only price, minimum spend and dates are
            // set.
            case 2:
                ViewHolderThree viewHolderThree = null;

                if (convertView == null) {
                    viewHolderThree = new ViewHolderThree();

                    convertView = LayoutInflater.from(context).inflate(R.layout.item_preferential_thr, null);
                    viewHolderThree.priceText = (TextView) convertView.findViewById(R.id.tv_price);
                    viewHolderThree.limitText = (TextView) convertView.findViewById(R.id.tv_limit);
                    viewHolderThree.timeText = (TextView) convertView.findViewById(R.id.tv_time);
                    convertView.setTag(viewHolderThree);
                } else {
                    viewHolderThree = (ViewHolderThree) convertView.getTag();
                }
                viewHolderThree.priceText.setText("￥" + coupon.getDiscount());
                viewHolderThree.limitText.setText(String.format(context.getString(R.string.exceed), coupon.getExceed()));
                viewHolderThree.timeText.setText(String.format(context.getString(R.string.preferential_time), CommonUtil.formatDotDate(coupon.getStart_time()),
                        CommonUtil.formatDotDate(coupon.getEnd_time())));

                view = convertView;
                break;
            default:
                view = null;
                break;
        }



        return view;
    }




    /**
     * Views of the type 0 row layout, looked up once per inflated row.
     */
    class ViewHolderOne {
        TextView priceText, limitText, useText, timeText, titleText, labelText;

    }

    /**
     * Views of the type 1 row layout.
     */
    class ViewHolderTwo {
        TextView priceText, limitText, timeText, descText, labelText;

    }

    /**
     * Views of the type 2 row layout, which has only price, minimum and date fields.
     */
    class ViewHolderThree {
        TextView priceText, limitText, timeText;

    }

}
