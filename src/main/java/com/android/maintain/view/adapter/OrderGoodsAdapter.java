/*
 * Lists the goods of one order in a RecyclerView, with image, title, attribute, price and
 * quantity. The constructor copies the given goods once into the adapter's own list, and
 * setOrderNo supplies the order number that every row click sends to OrderInfoActivity.
 * getTotalHeight reports the height the list needs at 100 dp per row, for a host that sizes this
 * nested list itself.
 */
package com.android.maintain.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.model.entity.OrderGoodsEntity;
import com.android.maintain.util.CommonUtil;
import com.android.maintain.util.ImageLoadUtil;
import com.android.maintain.view.activity.OrderInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderGoodsAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<OrderGoodsEntity> goods;
    /**
     * 100 dp converted to pixels once, in the constructor.
     */
    private int itemHeight;
    private String orderNo;

    public OrderGoodsAdapter(List<OrderGoodsEntity> goods, Context context) {
        this.context = context;
        this.goods = new ArrayList<>();
        itemHeight = CommonUtil.dpToPx(100.0F, context);
        // A null or empty list leaves the adapter with no rows.
        addGoods(goods);
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    private void addGoods(List<OrderGoodsEntity> array) {
        if (array != null && array.size() > 0) {
            goods.addAll(array);
        }
    }

    /**
     * Row count times itemHeight, e.g. 3 goods at 300 px each give 900; no goods give 0.
     */
    public int getTotalHeight() {
        return goods.size() == 0 ? 0 : goods.size() * itemHeight;
    }

    public OrderGoodsHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating with parent and attachToRoot false applies the parent's layout params and
        // leaves attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_goods, parent, false);
        OrderGoodsHolder holder = new OrderGoodsHolder(view);
        // Reads orderNo at click time, so a later setOrderNo still takes effect; every row opens
        // the same order.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderInfoActivity.class);
                intent.putExtra("order_no", orderNo);
                context.startActivity(intent);
            }
        });
        return holder;
    }

    public void bindHolder(OrderGoodsHolder holder, int position) {
        OrderGoodsEntity entity = goods.get(position);
        holder.nameView.setText(entity.getGoods_title());
        holder.labelView.setText(entity.getAttr_name());
        // Price gets a yuan sign in front and quantity an "x", e.g. 2 becomes "x2".
        holder.priceView.setText(String.format("￥%1$s", entity.getGoods_price()));
        holder.numberView.setText("x" + entity.getGoods_num());
        ImageLoadUtil.loadCroppedImage(context, holder.imageView, ImageView.ScaleType.CENTER_CROP, 5, entity.getGoods_logo(), R.drawable.img_default, R.drawable.img_load);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns OrderGoodsHolder instances.
        bindHolder((OrderGoodsHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    /**
     * Static, so holders keep no reference to the adapter; the child views are looked up once per
     * inflated row.
     */
    static class OrderGoodsHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameView;
        TextView labelView;
        TextView priceView;
        TextView numberView;

        public OrderGoodsHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            labelView = (TextView) itemView.findViewById(R.id.tv_label);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            numberView = (TextView) itemView.findViewById(R.id.tv_number);
        }
    }
}
