/*
 * Feeds a ListView for a BuildEntity order. Row 0 is an address header and the last row is a
 * footer with freight, total and a payment picker; the rows in between are goods, so getCount is
 * the goods count plus two. bind copies goods and payments, then writes the header and footer
 * directly into the holders that getView last captured. For that reason, those two rows are only
 * filled by a bind that runs after getView has created them. getPayType reads the footer's picker
 * once it exists and otherwise falls back to the first payment's type.
 */
package com.android.maintain.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.model.entity.BuildEntity;
import com.android.maintain.model.entity.BuildGoodsEntity;
import com.android.maintain.model.entity.LocationEntity;
import com.android.maintain.model.entity.PayEntity;
import com.android.maintain.util.ImageLoadUtil;
import com.android.maintain.view.activity.BuildOrderActivity;
import com.android.maintain.view.activity.LocationListActivity;
import com.android.maintain.view.constom.LayoutPay;

import java.util.ArrayList;
import java.util.List;

public class BuildOrderAdapter extends BaseAdapter
{
    private Context context;
    /**
     * These hold the header and footer rows last created or reused in getView. They are null until
     * those rows are first drawn, and bind writes into them directly.
     */
    private TopHolder topHolder;
    private FootHolder footHolder;
    /**
     * bind refills these adapter-owned lists. goodsList index i appears at list row i+1.
     */
    private List<BuildGoodsEntity> goodsList;
    private List<PayEntity> payList;

    public BuildOrderAdapter(Context context) {
        this.context = context;
        goodsList = new ArrayList<>();
        payList = new ArrayList<>();
    }

    /**
     * Precondition: buildEntity is not null, because its getters are called without a check. Null
     * or empty goods or payments leave the lists empty, which gives only the header and footer
     * rows.
     */
    public void bind(final BuildEntity buildEntity) {
        goodsList.clear();
        payList.clear();
        List<BuildGoodsEntity> buildGoodsList = buildEntity.getGoods_list();
        if (buildGoodsList != null && buildGoodsList.size() > 0) {
            goodsList.addAll(buildGoodsList);
        }
        List<PayEntity> payments = buildEntity.getPayment();
        if (payments != null && payments.size() > 0) {
            payList.addAll(payments);
        }

        // This step is skipped while getView has not yet created the header row, so that row gets
        // no address text from this call.
        if (topHolder != null) {
            LocationEntity location = buildEntity.getAddress_info();
            // Exactly one of the two panels is visible: the address panel or the empty-address
            // panel, chosen by whether address_info is null.
            topHolder.locationLayout.setVisibility(location != null ? View.VISIBLE : View.GONE);
            topHolder.noneLayout.setVisibility(location != null ? View.GONE : View.VISIBLE);
            if (location != null) {
                topHolder.nameView.setText(location.getName());
                topHolder.phoneView.setText(location.getPhone());
                // City and address are joined with no separator. For example, city "A" and address
                // "B 1" give "AB 1".
                topHolder.locationView.setText(String.format("%1$s%2$s", location.getCity(), location.getAddress()));
                // Both branches open the address picker with request code 1000 and type "order";
                // context must be a BuildOrderActivity or the cast fails.
                topHolder.locationLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent_location = new Intent(context, LocationListActivity.class);
                        intent_location.putExtra("type", "order");
                        ((BuildOrderActivity) context).startActivityForResult(intent_location, 1000);
                    }
                });
            } else {
                topHolder.noneLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent_location = new Intent(context, LocationListActivity.class);
                        intent_location.putExtra("type", "order");
                        ((BuildOrderActivity) context).startActivityForResult(intent_location, 1000);
                    }
                });
            }
        }

        // Freight and total both use the price_none string resource as their format. payLayout is
        // handed payList, the adapter's own list that each bind clears and refills.
        if (footHolder != null) {
            footHolder.freightView.setText(String.format(context.getString(R.string.price_none), buildEntity.getPostage()));
            footHolder.countPriceView.setText(String.format(context.getString(R.string.price_none), buildEntity.getOrder_total()));
            footHolder.payLayout.setData(payList);
        }
        // This redraws the goods rows; the header and footer text was already written above.
        notifyDataSetChanged();
    }

    // address header + goods rows + payment footer
    @Override
    public int getCount() {
        // With no goods this is 2: the header at position 0 and the footer at position 1.
        return goodsList.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        // Rows have no backing item; getView reads goodsList directly.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // There are three types (header 0, goods 1, footer 2), so the ListView only recycles a row
        // into a row of the same kind.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 3 goods: the count is 5, row 0 is type 0, rows 1 to 3 are type 1 and row 4
        // is type 2. Position 0 is checked first, so with no goods, row 1 is the footer.
        if (position == 0) {
            return 0;
        } else if (position == getCount() - 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Header and footer rows only capture their holder here. Their text comes from bind, not
        // from getView.
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                LayoutInflater inflate = LayoutInflater.from(context);
                convertView = inflate.inflate(R.layout.item_build_order_top, null);
                // The stored holder is replaced each time the header is created or reused, so bind
                // always targets the view most recently handed out.
                topHolder = new TopHolder();
                topHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                topHolder.phoneView = (TextView) convertView.findViewById(R.id.tv_phone);
                topHolder.locationView = (TextView) convertView.findViewById(R.id.tv_location);
                topHolder.locationLayout = (RelativeLayout) convertView.findViewById(R.id.layout_location);
                topHolder.noneLayout = (RelativeLayout) convertView.findViewById(R.id.layout_none);
                convertView.setTag(topHolder);
            } else {
                topHolder = (TopHolder) convertView.getTag();
            }
        } else if (getItemViewType(position) == 2) {
            if (convertView == null) {
                LayoutInflater inflate = LayoutInflater.from(context);
                convertView = inflate.inflate(R.layout.item_build_order_foot, null);
                // The footer holder is stored in the same way, so getPayType and bind read the
                // footer row most recently handed out.
                footHolder = new FootHolder();
                footHolder.countPriceView = (TextView) convertView.findViewById(R.id.tv_count_price);
                footHolder.freightView = (TextView) convertView.findViewById(R.id.tv_freight);
                footHolder.payLayout = (LayoutPay) convertView.findViewById(R.id.layout_pay);
                convertView.setTag(footHolder);
            } else {
                footHolder = (FootHolder) convertView.getTag();
            }
        } else {
            GoodsHolder goodsHolder;
            if (convertView == null) {
                LayoutInflater inflate = LayoutInflater.from(context);
                convertView = inflate.inflate(R.layout.item_build_order, null);
                goodsHolder = new GoodsHolder();
                goodsHolder.logoView = (ImageView) convertView.findViewById(R.id.img);
                goodsHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                goodsHolder.descView = (TextView) convertView.findViewById(R.id.tv_desc);
                goodsHolder.countView = (TextView) convertView.findViewById(R.id.tv_count);
                convertView.setTag(goodsHolder);
            } else {
                goodsHolder = (GoodsHolder) convertView.getTag();
            }
            // Goods rows are offset by one for the header: row 1 shows goodsList.get(0).
            BuildGoodsEntity buildGoodsEntity = goodsList.get(position - 1);
            ImageLoadUtil.loadCroppedImage(context, goodsHolder.logoView, ImageView.ScaleType.CENTER_CROP, 5, buildGoodsEntity.getLogo(), R.drawable.img_default, R.drawable.img_load);
            goodsHolder.titleView.setText(buildGoodsEntity.getTitle());
            goodsHolder.descView.setText(buildGoodsEntity.getAttr_name());
            // The quantity gets an X prefix; for example, cart_num 2 gives "X2".
            goodsHolder.countView.setText(String.format("X%1$s", buildGoodsEntity.getCart_num()));
        }
        return convertView;
    }

    /**
     * Returns the footer picker's current choice when the footer exists. Before that, it falls
     * back to the first payment's type, or to an empty string when payList is empty.
     */
    public String getPayType() {
        return footHolder != null ? footHolder.payLayout.getItem() : payList.size() == 0 ? "" : payList.get(0).getType();
    }

    class GoodsHolder
    {
        ImageView logoView;
        TextView titleView;
        TextView descView;
        TextView countView;
    }

    class TopHolder
    {
        TextView nameView;
        TextView phoneView;
        TextView locationView;
        RelativeLayout locationLayout;
        RelativeLayout noneLayout;
    }

    class FootHolder
    {
        LayoutPay payLayout;
        TextView freightView;
        TextView countPriceView;
    }
}
