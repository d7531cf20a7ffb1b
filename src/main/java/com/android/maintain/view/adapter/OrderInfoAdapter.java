/*
 * Shows an order detail as one list: a delivery-address row, one row per ordered goods item, and a
 * final row summarising the order and payment. setOrderDetail stores the detail, copies its goods
 * into the adapter's own list and refreshes. getView picks the row kind from its position and
 * binds it from orderDetail. The address row opens a location-picker dialog when the order has a
 * sid. The summary row can copy the order number to the clipboard.
 */
package com.android.maintain.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.model.entity.LocationEntity;
import com.android.maintain.model.entity.OrderDetailEntity;
import com.android.maintain.model.entity.OrderGoodsEntity;
import com.android.maintain.model.entity.OrderListEntity;
import com.android.maintain.util.CommonUtil;
import com.android.maintain.util.ImageLoadUtil;
import com.android.maintain.util.ToastUtil;
import com.android.maintain.view.constom.SelectNaDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are laid out as the address at 0, goods at 1..n and the summary at n + 1. For example, two
 * goods give a count of 4, with goods at rows 1 and 2 and the summary at row 3.
 */
public class OrderInfoAdapter extends BaseAdapter {
    private Context context;
    /**
     * Owned by the adapter and rebuilt on each setOrderDetail. getGoods hands out this same list
     * object.
     */
    private ArrayList<OrderGoodsEntity> goods;
    /**
     * Stays null until setOrderDetail is first called. While it is null, the address and summary
     * rows are inflated but left unbound.
     */
    private OrderDetailEntity orderDetail;

    public OrderInfoAdapter(Context context) {
        this.context = context;
        goods = new ArrayList<>();
    }

    /**
     * orderDetail must not be null, because its goods list is read right away. A null or empty
     * goods list leaves only the address and summary rows.
     */
    public void setOrderDetail(OrderDetailEntity orderDetail) {
        this.orderDetail = orderDetail;
        goods.clear();
        List<OrderGoodsEntity> goodsList = orderDetail.getGoods_info();
        if (goodsList != null && goodsList.size() > 0) {
            goods.addAll(goodsList);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null both before any detail is set and when the detail has no address.
     */
    public LocationEntity getLocation() {
        return orderDetail == null ? null : orderDetail.getAddr_info();
    }

    /**
     * +2 --> top and bottom
     */
    @Override
    public int getCount() {
        return goods.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Three layouts are used: address (0), goods (1) and summary (2).
        return 3;
    }

    public ArrayList<OrderGoodsEntity> getGoods() {
        return goods;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position == getCount() - 1) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            OrderTopHolder topHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_location_top, null);
                topHolder = new OrderTopHolder();
                topHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
                topHolder.phone = (TextView) convertView.findViewById(R.id.tv_phone);
                topHolder.location = (TextView) convertView.findViewById(R.id.tv_location);
                convertView.setTag(topHolder);
            } else {
                topHolder = (OrderTopHolder) convertView.getTag();
            }
            if (orderDetail != null) {
                LocationEntity locationEntity = orderDetail.getAddr_info();
                // The address texts are only written when address info exists. The city and
                // address are joined with no separator.
                if (locationEntity != null) {
                    topHolder.name.setText(locationEntity.getName());
                    topHolder.phone.setText(locationEntity.getPhone());
                    topHolder.location.setText(String.format("%1$s%2$s", locationEntity.getCity(), locationEntity.getAddress()));
                }
                OrderListEntity orderInfo = orderDetail.getOrder_info();
                // The dialog is only offered when the order has a non-empty sid. It receives the
                // coordinates stored on the detail, not those of the address entity.
                if (orderInfo != null && !TextUtils.isEmpty(orderInfo.getSid())) {
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SelectNaDialog selectNaDialog = new SelectNaDialog(context);
                            selectNaDialog.setLocation(orderDetail.getLatitude(), orderDetail.getLongitude());
                            selectNaDialog.show();
                        }
                    });
                }
            }
        } else if (getItemViewType(position) == 2) {
            OrderBottomHolder bottomHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_order_detail_bottom, null);
                bottomHolder = new OrderBottomHolder();
                bottomHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout_order);
                bottomHolder.orderNo = (TextView) convertView.findViewById(R.id.tv_order);
                bottomHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
                bottomHolder.pay = (TextView) convertView.findViewById(R.id.tv_pay);
                bottomHolder.count = (TextView) convertView.findViewById(R.id.tv_count);
                bottomHolder.postage = (TextView) convertView.findViewById(R.id.tv_yf);
                bottomHolder.price = (TextView) convertView.findViewById(R.id.tv_price);
                convertView.setTag(bottomHolder);
            } else {
                bottomHolder = (OrderBottomHolder) convertView.getTag();
            }
            // This branch reads the order info without a null check, so a detail that has been set
            // is expected to carry order info.
            if (orderDetail != null) {
                final OrderListEntity orderInfo = orderDetail.getOrder_info();
                // The copy-to-clipboard click is attached only when there is an order number to
                // copy.
                if (!CommonUtil.isEmptyString(orderInfo.getOrder_no())) {
                    bottomHolder.layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonUtil.getClipboardManager(context).setText(orderInfo.getOrder_no());
                            ToastUtil.show(context, R.string.copy_success);
                        }
                    });
                }
                bottomHolder.orderNo.setText(String.format(CommonUtil.getStringRes(context, R.string.order_detail1), orderInfo.getOrder_no()));
                bottomHolder.time.setText(String.format(CommonUtil.getStringRes(context, R.string.order_detail2), CommonUtil.formatUnixDateTime(orderInfo.getAdd_time())));
                // Starts with the WeChat Pay label, which the trade-type branch below hides or
                // replaces.
                bottomHolder.pay.setText(String.format(CommonUtil.getStringRes(context, R.string.order_detail3), "微信支付"));
                // The amount shown here and in the price line is postage plus the order total,
                // combined with CommonUtil.addDecimal.
                bottomHolder.count.setText(String.format(CommonUtil.getStringRes(context, R.string.order_detail4), CommonUtil.addDecimal(orderInfo.getPostage(), orderInfo.getOrder_total())));
                bottomHolder.postage.setText(String.format(CommonUtil.getStringRes(context, R.string.order_detail5), orderInfo.getPostage()));
                //微信支付-weixin
                if (TextUtils.isEmpty(orderInfo.getTrade_type())) {
                    bottomHolder.pay.setVisibility(View.GONE);
                    bottomHolder.price.setText(String.format(CommonUtil.getStringRes(context, R.string.order_detail7), CommonUtil.addDecimal(orderInfo.getPostage(), orderInfo.getOrder_total())));
                } else {
                    bottomHolder.pay.setVisibility(View.VISIBLE);
                    bottomHolder.price.setText(String.format(CommonUtil.getStringRes(context, R.string.order_detail6), CommonUtil.addDecimal(orderInfo.getPostage(), orderInfo.getOrder_total())));
                    if ("weixin".equals(orderInfo.getTrade_type())) {
                        bottomHolder.pay.setText(String.format(CommonUtil.getStringRes(context, R.string.order_detail3), "微信支付"));
                    } else {
                        bottomHolder.pay.setText(String.format(CommonUtil.getStringRes(context, R.string.order_detail3), "支付宝支付"));
                    }
                }
            }
        } else {
            GoodsHolder goodsHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_order_detail_goods, null);
                goodsHolder = new GoodsHolder();
                goodsHolder.img = (ImageView) convertView.findViewById(R.id.img);
                goodsHolder.label = (TextView) convertView.findViewById(R.id.tv_label);
                goodsHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
                goodsHolder.number = (TextView) convertView.findViewById(R.id.tv_number);
                convertView.setTag(goodsHolder);
            } else {
                goodsHolder = (GoodsHolder) convertView.getTag();
            }
            // Goods rows are offset by one for the address row, so row p shows goods.get(p - 1).
            OrderGoodsEntity entity = goods.get(position - 1);
            ImageLoadUtil.loadCroppedImage(context, goodsHolder.img, ImageView.ScaleType.CENTER_CROP, 5, entity.getGoods_logo(), R.drawable.img_default, R.drawable.img_load);
            goodsHolder.title.setText(entity.getGoods_title());
            goodsHolder.label.setText(entity.getAttr_name());
            // Shows the quantity prefixed with "x", such as "x2".
            goodsHolder.number.setText(String.format("x%1$s", entity.getGoods_num()));
        }
        return convertView;
    }

    /**
     * Views of one goods row, reused through the row's tag.
     */
    class GoodsHolder {
        ImageView img;
        TextView title;
        TextView label;
        TextView number;
    }

    /**
     * Views of the summary row. layout is the area that copies the order number when clicked.
     */
    class OrderBottomHolder {
        LinearLayout layout;
        TextView orderNo;
        TextView time;
        TextView pay;
        TextView count;
        TextView postage;
        TextView price;
    }

    /**
     * Views of the address row.
     */
    class OrderTopHolder {
        TextView name;
        TextView phone;
        TextView location;
    }
}
