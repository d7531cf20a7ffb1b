/*
 * Renders one order's detail screen as a list: an address header at position 0, one row per goods
 * item, and an order summary footer at the last position. setOrderDetail stores the order and
 * copies its goods into goodsList, which getCount and getView index into. getItemViewType picks
 * the row kind from the position alone, and getView inflates and tags a holder per kind so
 * recycled views of the same kind are reused. Until setOrderDetail is called, orderDetail is null
 * and the header and footer rows are inflated but left unbound.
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
import com.android.maintain.model.entity.MaintainUserEntity;
import com.android.maintain.model.entity.OrderDetailEntity;
import com.android.maintain.model.entity.OrderGoodsEntity;
import com.android.maintain.model.entity.OrderListEntity;
import com.android.maintain.model.entity.VehicleListEntity;
import com.android.maintain.util.CommonUtil;
import com.android.maintain.util.ImageLoadUtil;
import com.android.maintain.util.LogUtil;
import com.android.maintain.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderMaintainAdapter extends BaseAdapter {

    private Context context;
    /**
     * Order shown by the header and footer rows; while null, those rows keep whatever text their
     * layout or a recycled view already holds.
     */
    private OrderDetailEntity orderDetail;
    /**
     * Adapter-owned copy of the order's goods, refilled on each setOrderDetail, so a goods row at
     * position p reads goodsList.get(p - 1).
     */
    private List<OrderGoodsEntity> goodsList;

    public OrderMaintainAdapter(Context context) {
        this.context = context;
        this.goodsList = new ArrayList<>();
    }

    public void setOrderDetail(OrderDetailEntity orderDetail) {
        this.orderDetail = orderDetail;
        // Clearing first means a new order with no goods shows zero goods rows rather than the
        // previous order's items.
        this.goodsList.clear();
        List<OrderGoodsEntity> goodsEntityList = this.orderDetail.getGoods_info();
        if (goodsEntityList != null && goodsEntityList.size() > 0) {
            this.goodsList.addAll(goodsEntityList);
        }
        notifyDataSetChanged();
    }

    // address header, one row per goods item, order summary footer
    @Override
    public int getCount() {
        // With 3 goods this returns 5: position 0 is the header, 1 to 3 are goods and 4 is the
        // footer; with no goods it returns 2, so header and footer still appear.
        return goodsList.size() + 2;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three values from getItemViewType (0 header, 1 goods, 2 footer) so the
        // list keeps a separate recycle pool for each kind.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is tested first, so with two rows in total position 1 is the footer and no
        // position maps to type 1.
        if (position == 0) {
            return 0;
        } else if (position == getCount() - 1) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every row, so getItem cannot be used to look up a goods entry.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {
            LocationHolder holder;
            if (convertView == null) {
                // Inflated with a null root, so the layout root's own layout params are not taken
                // from the list.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_location_top, null);
                holder = new LocationHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                holder.phoneText = (TextView) convertView.findViewById(R.id.tv_phone);
                holder.addressText = (TextView) convertView.findViewById(R.id.tv_location);
                convertView.setTag(holder);
            } else {
                holder = (LocationHolder) convertView.getTag();
            }
            if (orderDetail != null) {
                LocationEntity location = orderDetail.getAddr_info();
                if (location != null) {
                    holder.nameText.setText(location.getName());
                    holder.phoneText.setText(location.getPhone());
                    // City and address are joined with no separator; String.format renders a null
                    // part as the text null.
                    holder.addressText.setText(String.format("%1$s%2$s", location.getCity(), location.getAddress()));
                }
            }
        } else if (itemViewType == 2) {
            BottomHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_order_shop_bottom, null);
                holder = new BottomHolder();
                holder.orderLayout = (LinearLayout) convertView.findViewById(R.id.layout_order);
                holder.orderNoText = (TextView) convertView.findViewById(R.id.tv_order);
                holder.orderTimeText = (TextView) convertView.findViewById(R.id.tv_time);
                holder.payText = (TextView) convertView.findViewById(R.id.tv_pay);
                holder.countText = (TextView) convertView.findViewById(R.id.tv_count);
                holder.postageText = (TextView) convertView.findViewById(R.id.tv_yf);
                holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
                holder.userLayout = (LinearLayout) convertView.findViewById(R.id.layout_user);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_one);
                holder.brandText = (TextView) convertView.findViewById(R.id.tv_two);
                holder.seriesText = (TextView) convertView.findViewById(R.id.tv_thr);
                holder.mileageText = (TextView) convertView.findViewById(R.id.tv_four);
                holder.addTimeText = (TextView) convertView.findViewById(R.id.tv_five);
                convertView.setTag(holder);
            } else {
                holder = (BottomHolder) convertView.getTag();
            }
            if (orderDetail != null) {
                final OrderListEntity orderInfo = orderDetail.getOrder_info();
                MaintainUserEntity user = orderDetail.getUser();
                if (user != null) {
                    // Visibility is set on both branches because a recycled footer may come from a
                    // row that had the other user state.
                    holder.userLayout.setVisibility(View.VISIBLE);
                    VehicleListEntity vehicle = user.getCar();
                    holder.nameText.setText(String.format("预约人姓名:%1$s", user.getName()));
                    // When the user has no car, the four vehicle lines are not rewritten and keep
                    // their previous text.
                    if (vehicle != null) {
                        holder.brandText.setText(String.format("预约车品牌:%1$s", vehicle.getBrand_name()));
                        holder.seriesText.setText(String.format("预约车型号:%1$s", vehicle.getSeries_name()));
                        holder.mileageText.setText(String.format("预约车里程:%1$s", vehicle.getMileage()));
                        holder.addTimeText.setText(String.format("预约车时间:%1$s", CommonUtil.formatUnixDateTime(vehicle.getAdd_time())));
                    }
                } else {
                    holder.userLayout.setVisibility(View.GONE);
                }
                // Read without a null check, so an order detail that has no order_info fails here.
                // Without an order number the copy listener is removed.
                if (!CommonUtil.isEmptyString(orderInfo.getOrder_no())) {
                    holder.orderLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Copies the order number of the orderInfo captured when this listener
                            // was set.
                            CommonUtil.getClipboardManager(context).setText(orderInfo.getOrder_no());
                            ToastUtil.show(context, R.string.copy_success);
                        }
                    });
                } else {
                    holder.orderLayout.setOnClickListener(null);
                }
                holder.orderNoText.setText(String.format(CommonUtil.getStringRes(context, R.string.order_detail1), orderInfo.getOrder_no()));
                holder.orderTimeText.setText(String.format(CommonUtil.getStringRes(context, R.string.order_detail2), CommonUtil.formatUnixDateTime(orderInfo.getAdd_time())));
                // The payment label starts with this first literal and is replaced below when
                // trade_type is set.
                holder.payText.setText(String.format(CommonUtil.getStringRes(context, R.string.order_detail3), "微信支付"));
                // The total is postage plus order_total through CommonUtil.addDecimal; the same
                // sum feeds the price line below.
                holder.countText.setText(String.format(CommonUtil.getStringRes(context, R.string.order_detail4), CommonUtil.addDecimal(orderInfo.getPostage(), orderInfo.getOrder_total())));
                holder.postageText.setText(String.format(CommonUtil.getStringRes(context, R.string.order_detail5), orderInfo.getPostage()));
                // An empty trade type hides the payment line and formats the price with
                // order_detail7 instead of order_detail6.
                if (TextUtils.isEmpty(orderInfo.getTrade_type())) {
                    holder.payText.setVisibility(View.GONE);
                    holder.priceText.setText(String.format(CommonUtil.getStringRes(context, R.string.order_detail7), CommonUtil.addDecimal(orderInfo.getPostage(), orderInfo.getOrder_total())));
                } else {
                    holder.payText.setVisibility(View.VISIBLE);
                    holder.priceText.setText(String.format(CommonUtil.getStringRes(context, R.string.order_detail6), CommonUtil.addDecimal(orderInfo.getPostage(), orderInfo.getOrder_total())));
                    // Only the exact value weixin selects the first label; any other non-empty
                    // trade type shows the second label.
                    if ("weixin".equals(orderInfo.getTrade_type())) {
                        holder.payText.setText(String.format(CommonUtil.getStringRes(context, R.string.order_detail3), "微信支付"));
                    } else {
                        holder.payText.setText(String.format(CommonUtil.getStringRes(context, R.string.order_detail3), "支付宝支付"));
                    }
                }
            }
        } else {
            GoodsHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_order_detail_goods, null);
                holder = new GoodsHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.img);
                holder.labelText = (TextView) convertView.findViewById(R.id.tv_label);
                holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
                holder.numberText = (TextView) convertView.findViewById(R.id.tv_number);
                convertView.setTag(holder);
            } else {
                holder = (GoodsHolder) convertView.getTag();
            }
            LogUtil.logDebug("position:" + position);
            // Goods rows start at position 1 because the header occupies 0, hence the minus one.
            OrderGoodsEntity orderGoods = goodsList.get(position - 1);
            ImageLoadUtil.loadCroppedImage(context, holder.image, ImageView.ScaleType.CENTER_CROP, 5, orderGoods.getGoods_logo(), R.drawable.img_default, R.drawable.img_load);
            holder.titleText.setText(orderGoods.getGoods_title());
            holder.labelText.setText(orderGoods.getAttr_name());
            // Quantity is shown with an x prefix, for example goods_num 3 gives x3.
            holder.numberText.setText(String.format("x%1$s", orderGoods.getGoods_num()));
        }
        return convertView;
    }

    /**
     * Header row views, stored in the row tag so recycled rows skip findViewById.
     */
    class LocationHolder {
        TextView nameText;
        TextView phoneText;
        TextView addressText;
    }

    class GoodsHolder {
        ImageView image;
        TextView labelText;
        TextView titleText;
        TextView numberText;
    }

    /**
     * Footer row views; userLayout holds the five buyer and vehicle lines and is shown or hidden
     * as one block.
     */
    class BottomHolder {
        LinearLayout orderLayout;
        TextView orderNoText;
        TextView orderTimeText;
        TextView priceText;
        TextView payText;
        TextView countText;
        TextView postageText;
        TextView nameText;
        TextView brandText;
        TextView seriesText;
        TextView mileageText;
        TextView addTimeText;
        LinearLayout userLayout;
    }
}
