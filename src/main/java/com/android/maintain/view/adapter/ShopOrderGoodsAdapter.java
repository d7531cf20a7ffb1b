/*
 * Lists the goods of one order in a RecyclerView, like the order goods list, but a row click opens
 * ShopOrderActivity with the order number. Goods are copied once at construction; setOrderNo must
 * be called for clicks to carry a number. getTotalHeight gives the pixel height of all rows at 100
 * dp each, for a host that sizes the nested list explicitly.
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
import com.android.maintain.view.activity.ShopOrderActivity;

import java.util.ArrayList;
import java.util.List;

public class ShopOrderGoodsAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<OrderGoodsEntity> goods;
    /**
     * 100 dp in pixels, computed once in the constructor.
     */
    private int itemHeight;

    private String  orderNo;

    public ShopOrderGoodsAdapter(List<OrderGoodsEntity> goods,Context context) {
        this.context=context;
        this.goods=new ArrayList<>();
        itemHeight= CommonUtil.dpToPx(100.0F,context);
        // Null or empty input leaves the list without rows.
        addGoods(goods);
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    private void addGoods(List<OrderGoodsEntity> array){
        if(array!=null&&array.size()>0) {
            goods.addAll(array);
        }
    }
    /**
     * Row count times itemHeight, e.g. 2 goods at 300 px each give 600.
     */
    public int getTotalHeight(){
        return goods.size()==0?0:goods.size()*itemHeight;
    }

    public ShopOrderGoodsHolder createHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_goods, parent, false);
        ShopOrderGoodsHolder holder=new ShopOrderGoodsHolder(view);
        // orderNo is read when the click happens, so setting it after the rows exist still works;
        // every row opens the same order.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, ShopOrderActivity.class);
                intent.putExtra("order_no",orderNo);
                context.startActivity(intent);
            }
        });
        return holder;
    }

    public void bindHolder(ShopOrderGoodsHolder holder,int position){
        OrderGoodsEntity entity = goods.get(position);
        holder.nameView.setText(entity.getGoods_title());
        holder.labelView.setText(entity.getAttr_name());
        // Price shown with a yuan sign prefix, quantity with "x", e.g. 3 becomes "x3".
        holder.priceView.setText(String.format("￥%1$s",entity.getGoods_price()));
        holder.numberView.setText("x"+entity.getGoods_num());
        ImageLoadUtil.loadCroppedImage(context, holder.imageView, ImageView.ScaleType.CENTER_CROP, 5, entity.getGoods_logo(), R.drawable.img_default, R.drawable.img_load);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only makes ShopOrderGoodsHolder instances.
        bindHolder((ShopOrderGoodsHolder) holder,position);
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
     * Looks up the five child views once per inflated row; being static, the holder keeps no
     * adapter reference.
     */
    static class ShopOrderGoodsHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameView;
        TextView labelView;
        TextView priceView;
        TextView numberView;

        public ShopOrderGoodsHolder(View itemView) {
            super(itemView);
            imageView=(ImageView)itemView.findViewById(R.id.img);
            nameView=(TextView)itemView.findViewById(R.id.tv_name);
            labelView=(TextView)itemView.findViewById(R.id.tv_label);
            priceView=(TextView)itemView.findViewById(R.id.tv_price);
            numberView=(TextView)itemView.findViewById(R.id.tv_number);
        }
    }
}
