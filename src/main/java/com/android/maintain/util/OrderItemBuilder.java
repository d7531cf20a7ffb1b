/*
 * Builds and recycles the rows of a shop order list and the list's empty view, and runs a
 * confirm-then-ship action for a row. getItemView inflates item_shop only when no view is passed
 * in, caches its child views in a holder kept as the view's tag, then binds the entity on every
 * call. Binding wires a row tap to open ShopOrderActivity for that order number, and a tap on the
 * right-hand view to a confirm dialog whose yes button calls shipOrder. A successful ship request
 * writes status 3 back into the adapter at the row's position, and one LoadingDialog is shared by
 * every row this instance builds.
 */
package com.android.maintain.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.model.api.SendOrderApi;
import com.android.maintain.model.api.SendOrderApiImpl;
import com.android.maintain.model.entity.OrderListEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.view.activity.ShopOrderActivity;
import com.android.maintain.view.adapter.ShopOrderGoodsAdapter;
import com.android.maintain.view.adapter.ShopOrderListAdapter;
import com.android.maintain.view.constom.LoadingDialog;
import com.android.maintain.view.constom.MyAlertDialog;

/**
 * Builds the order-list rows and empty view for ShopOrderListAdapter, and runs the ship flow
 * that writes the new status back into that adapter.
 */
public class OrderItemBuilder {

    private Context context;
    private ShopOrderListAdapter adapter;
    private SendOrderApi orderModel;
    /**
     * Created once in the constructor and shown for every ship request, so requests from different
     * rows all share this one dialog.
     */
    private LoadingDialog loadingDialog;
    /**
     * Labels for statuses 1 to 5, read in bindViewHolder at index status minus one, so the array
     * must hold at least five entries.
     */
    private String[] orderStates;

    /**
     * Loads the status labels and creates the shared dialog and request object once, for all rows
     * built by this instance.
     */
    public OrderItemBuilder(Context context, ShopOrderListAdapter adapter) {
        this.adapter = adapter;
        this.context = context;
        orderStates = context.getResources().getStringArray(R.array.order_states);
        loadingDialog = new LoadingDialog(context, null);
        orderModel = new SendOrderApiImpl();
    }

    /**
     * Inflates the empty view only when none is passed in; a view passed in is returned unchanged.
     * Its size is copied from parent at inflation time, so a parent that has not been laid out yet
     * gives a 0 by 0 view.
     */
    public View getEmptyView(View emptyView, ViewGroup parent) {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(context).inflate(R.layout.view_empty, null);
            emptyView.setLayoutParams(new AbsListView.LayoutParams(parent.getWidth(), parent.getHeight()));
            TextView emptyTitleView = (TextView) emptyView.findViewById(R.id.tv_empty);
            emptyTitleView.setText("暂无相关订单");
            ImageView emptyImg = (ImageView) emptyView.findViewById(R.id.empty_img);
            emptyImg.setImageResource(R.drawable.none_bg);
        }
        return emptyView;
    }

    /**
     * viewType 0, 1 and 2 all inflate the same layout and differ only in holder class; any other
     * value leaves rowView null and null is returned. A reused itemView is cast to the holder
     * class of the given viewType, so it must have been built for that same type.
     */
    public View getItemView(int viewType, View itemView, final OrderListEntity entity, ShopOrderGoodsAdapter goodsAdapter, final int position) {

        View rowView = null;

        switch (viewType) {
            case 0: {
                OrderHolderZero holder;
                // A new row has its child views looked up once and stored in the tag, so later
                // binds skip findViewById.
                if (itemView == null) {
                    holder = new OrderHolderZero();
                    rowView = LayoutInflater.from(context).inflate(R.layout.item_shop,null);
                    initViewHolder(holder, rowView);
                    rowView.setTag(holder);
                } else {
                    holder = (OrderHolderZero) itemView.getTag();
                    rowView = itemView;
                }
                bindViewHolder(holder, goodsAdapter,rowView, entity, position);
                break;
            }
            case 1: {
                OrderHolderOne holder;
                if (itemView == null) {
                    holder = new OrderHolderOne();
                    rowView = LayoutInflater.from(context).inflate(R.layout.item_shop,null);
                    initViewHolder(holder, rowView);
                    rowView.setTag(holder);
                } else {
                    holder = (OrderHolderOne) itemView.getTag();
                    rowView = itemView;
                }
                bindViewHolder(holder, goodsAdapter,rowView, entity, position);
                break;
            }
            case 2: {
                OrderHolderTwo holder;
                if (itemView == null) {
                    holder = new OrderHolderTwo();
                    rowView = LayoutInflater.from(context).inflate(R.layout.item_shop,null);
                    initViewHolder(holder, rowView);
                    rowView.setTag(holder);
                } else {
                    holder = (OrderHolderTwo) itemView.getTag();
                    rowView = itemView;
                }
                bindViewHolder(holder, goodsAdapter,rowView, entity, position);
                break;
            }
        }

        return rowView;
    }

    /**
     * Looks up the child views of item_shop and gives the goods list a vertical layout manager
     * that refuses to scroll, so the nested list never takes scroll gestures from the outer list.
     */
    private void initViewHolder(OrderViewHolder holder, View rowView) {
        holder.orderNoView = (TextView) rowView.findViewById(R.id.tv_order);
        holder.statusView = (TextView) rowView.findViewById(R.id.tv_status);
        holder.recyclerView = (RecyclerView) rowView.findViewById(R.id.recycler_view);
        holder.countView = (TextView) rowView.findViewById(R.id.tv_count_label);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,
                false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        holder.rightView = (TextView) rowView.findViewById(R.id.tv_right);
        holder.contentLayout = (LinearLayout) rowView.findViewById(R.id.layout_content);

    }

    /**
     * Binds one order: text fields, goods list, status label and both click handlers. The
     * listeners are replaced on every bind, so a recycled row always acts on the entity and
     * position from its latest bind.
     */
    private void bindViewHolder(OrderViewHolder holder, ShopOrderGoodsAdapter goodsAdapter, View rowView, final OrderListEntity entity, final int position) {
        // The upper-case %1$S conversion upper-cases the argument, so an order number ab12 is
        // shown as AB12.
        holder.orderNoView.setText(String.format("订单编号:%1$S", entity.getOrder_no()));
        // Postage that CommonUtil.isZeroNumber accepts uses order_price2, which takes count and
        // total only; any other postage uses order_price, which also takes the postage.
        if (CommonUtil.isZeroNumber(entity.getPostage())) {
            String s = String.format(context.getString(R.string.order_price2), entity.getCount(), entity.getOrder_total());
            holder.countView.setText(s);
        } else {
            String s = String.format(context.getString(R.string.order_price), entity.getCount(), entity.getOrder_total(), entity.getPostage());
            holder.countView.setText(s);
        }

        holder.recyclerView.setAdapter(goodsAdapter);
        // The goods list gets the goods adapter's total height as a fixed height. Together with
        // the non-scrolling layout manager, this shows every goods row inside the order row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                goodsAdapter.getTotalHeight());
        holder.recyclerView.setLayoutParams(layoutParams);
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopOrderActivity.class);
                intent.putExtra("order_no", entity.getOrder_no());
                // Starting an activity from a context that is not an Activity throws unless
                // FLAG_ACTIVITY_NEW_TASK is set.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        // Only status 2 shows the content area; every other status hides it.
        holder.contentLayout.setVisibility("2".equals(entity.getStatus()) ? View.VISIBLE : View.GONE);
        // Statuses 1 to 5 map to orderStates[0] to orderStates[4]; for example, status 3 shows
        // orderStates[2].
        if ("1".equals(entity.getStatus())) {
            holder.statusView.setText(orderStates[0]);
        } else if ("2".equals(entity.getStatus())) {
            holder.statusView.setText(orderStates[1]);
        } else if ("3".equals(entity.getStatus())) {
            holder.statusView.setText(orderStates[2]);
        } else if ("4".equals(entity.getStatus())) {
            holder.statusView.setText(orderStates[3]);
        } else if ("5".equals(entity.getStatus())) {
            holder.statusView.setText(orderStates[4]);
        }

        // The ship action asks for confirmation first: only the yes button sends the request, and
        // the no button just closes the dialog.
        holder.rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MyAlertDialog dialog = new MyAlertDialog(context);
                dialog.setMessage("是否确认?");
                dialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The request is sent with the entity id, not the order number.
                        shipOrder(entity.getId(), position);
                    }
                });
                dialog.show();
            }
        });
    }


    /**
     * Shows the shared loading dialog and sends the ship request for orderId. On success, the row
     * at position is set to status 3 in the adapter; on error, the message is shown as a toast and
     * the status is left unchanged.
     */
    private void shipOrder(String orderId, final int position) {
        loadingDialog.show();
        orderModel.sendOrder(context, orderId, new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                loadingDialog.dismiss();
                // Status 3 is the value written back; when the adapter binds that entity again, it
                // selects orderStates[2] and hides the content area.
                adapter.setOrderStatus(position, "3");
            }

            @Override
            public void onError(String message) {
                loadingDialog.dismiss();
                ToastUtil.show(context, message);
            }

            @Override
            public void onComplete() {
                // dismiss runs again here after onSuccess or onError. This covers paths where
                // neither of those callbacks is invoked.
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * The three holder subclasses add no fields; getItemView uses them only to give each viewType
     * its own tag class.
     */
    class OrderHolderTwo extends OrderViewHolder{

    }

    class OrderHolderOne extends OrderViewHolder{

    }

    class OrderHolderZero extends OrderViewHolder{

    }

    /**
     * Caches the child views of one item_shop row; initViewHolder sets them once, and every later
     * bind reuses them.
     */
    class OrderViewHolder {
        TextView orderNoView;
        TextView statusView;
        TextView countView;
        RecyclerView recyclerView;
        TextView rightView;
        LinearLayout contentLayout;
    }
}
