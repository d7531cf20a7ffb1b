/*
 * Lists orders through OrderItemBuilder, which builds either a placeholder view or an order row
 * for the viewType fixed at construction. Each order row gets a ShopOrderGoodsAdapter over its
 * goods, tagged with the order number that row clicks open in ShopOrderActivity. There are no rows
 * before setOrders, and a loaded but empty list shows one placeholder.
 */
package com.android.maintain.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.maintain.model.entity.OrderListEntity;
import com.android.maintain.util.OrderItemBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopOrderListAdapter extends BaseAdapter {

    private Context context;
    private List<OrderListEntity> orders;
    private boolean loaded;
    private int viewType;
    /**
     * Goods adapters keyed by row position; setOrders clears the map with the orders.
     */
    private Map<Integer, ShopOrderGoodsAdapter> goodsAdapters;
    private OrderItemBuilder viewManager;

    public ShopOrderListAdapter(Context context, int viewType) {
        this.context=context;
        goodsAdapters=new HashMap<>();
        this.viewType=viewType;
        orders=new ArrayList<>();
        viewManager=new OrderItemBuilder(context, this);
    }

    public void setOrders(List<OrderListEntity> list) {
        loaded=true;
        orders.clear();
        goodsAdapters.clear();
        if(list!=null&&list.size()>0){
            orders.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Ignores null or empty pages without refreshing; it does not set loaded, so rows appear only
     * after setOrders.
     */
    public void appendOrders(List<OrderListEntity> list){
        if(list!=null&&list.size()>0){
            orders.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Updates the status of the order at position in place and redraws; position must be valid.
     */
    public void setOrderStatus(int position,String status){
        orders.get(position).setStatus(status);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Not loaded gives 0 rows, loaded and empty gives 1 placeholder row, otherwise one row per
        // order.
        return !loaded?0:orders.size()==0?1:orders.size();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return !loaded||orders.size()!=0?1:0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view=null;
        if(getItemViewType(position)==0){
            view=viewManager.getEmptyView(convertView,parent);
        }else {
            OrderListEntity order = orders.get(position);
            ShopOrderGoodsAdapter adapter=null;
            if(goodsAdapters.containsKey(goodsAdapters)){
                adapter=goodsAdapters.get(position);
            }else {
                // A goods adapter built from this order's goods and order number is passed to the
                // builder together with position and viewType.
                adapter=new ShopOrderGoodsAdapter(order.getGoods_list(),context);
                adapter.setOrderNo(order.getOrder_no());
            }
            view=viewManager.getItemView(viewType,convertView,order,adapter,position);
        }
        return view;
    }
}
