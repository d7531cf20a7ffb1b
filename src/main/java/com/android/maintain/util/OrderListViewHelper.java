/*
 * Builds the rows of an order list and carries out the actions their buttons offer. getView picks
 * one of five row layouts by list type and keeps the row's sub-views in a holder stored as the
 * view's tag. It then fills the shared parts through bindCommonData, and the mixed layout also
 * gets status-dependent buttons from bindStatusButtons. Buttons show a toast, ask in a yes/no
 * dialog, or go straight to payOrder; confirmed actions reach operateOrder, and on success the
 * row's status is changed or the row is removed through the list adapter. The list adapter passed
 * in, and the pay helper, order model and loading dialog built in the constructor, are shared by
 * every row.
 */
package com.android.maintain.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.model.api.OrderDeal;
import com.android.maintain.model.api.OrderDealImpl;
import com.android.maintain.model.entity.OrderGoodsEntity;
import com.android.maintain.model.entity.OrderListEntity;
import com.android.maintain.model.entity.StorePublishEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.view.activity.OrderInfoActivity;
import com.android.maintain.view.activity.PayFailActivity;
import com.android.maintain.view.activity.PaySuccessActivity;
import com.android.maintain.view.activity.ShareActivity;
import com.android.maintain.view.activity.StorePublishActivity;
import com.android.maintain.view.adapter.OrderGoodsAdapter;
import com.android.maintain.view.adapter.OrderListAdapter;
import com.android.maintain.view.constom.LoadingDialog;
import com.android.maintain.view.constom.MyAlertDialog;
import com.android.maintain.view.constom.PayDialog;

import java.util.ArrayList;

/**
 * 订单视图帮助类
 */
public class OrderListViewHelper {

    /**
     * The outer order list adapter; payOrder and operateOrder change a row's status on it, or
     * remove the row, once the server reports success.
     */
    private OrderListAdapter adapter;//订单适配器
    private Context context;
    private PayUtil payUtil;//支付工具
    /**
     * Display names read from the order_states array; bindCommonData maps status "1" to index 0 up
     * through "5" to index 4, so the array needs at least five entries.
     */
    private String[] orderStatusNames;//状态名称
    /**
     * Sends the cancel, confirm and del requests made in operateOrder.
     */
    private OrderDeal orderModel;
    /**
     * One loading dialog for the whole list: operateOrder shows it before each request and its
     * callbacks dismiss it.
     */
    private LoadingDialog loadingDialog;

    /**
     * The context is used for resources, inflation, dialogs and starting activities, so it must
     * stay usable for as long as the rows are shown.
     */
    public OrderListViewHelper(Context context, OrderListAdapter adapter) {
        this.adapter = adapter;
        this.context = context;
        payUtil = new PayUtil(context);
        orderStatusNames = context.getResources().getStringArray(R.array.order_states);
        orderModel = new OrderDealImpl();
        loadingDialog = new LoadingDialog(context, null);
    }

    /**
     * 空视图
     */
    public View getEmptyView(View convertView, ViewGroup parent) {
        // A view is built only when there is none to reuse; a reused view keeps the text, image
        // and size it got when first built.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_empty, null);
            // Sized to the parent at inflation time so the empty message fills the list area; if
            // the parent has not been laid out yet, its width and height are 0.
            convertView.setLayoutParams(new AbsListView.LayoutParams(parent.getWidth(), parent.getHeight()));
            TextView tvEmpty = (TextView) convertView.findViewById(R.id.tv_empty);
            tvEmpty.setText("暂无相关订单");
            ImageView emptyImg = (ImageView) convertView.findViewById(R.id.empty_img);
            emptyImg.setImageResource(R.drawable.none_bg);
        }
        return convertView;
    }

    /**
     * 根据列表类型获取View
     */
    public View getView(final int listType, View convertView, final OrderListEntity orderListEntity, OrderGoodsAdapter goodsAdapter, final int position) {
        // listType picks the layout: 0 is the mixed list whose buttons depend on each order's
        // status, 1 awaiting payment, 2 awaiting shipment, 3 awaiting confirmation, 4 finished. A
        // reused convertView's tag is cast to the holder type of the current listType, so the
        // caller must only hand back views built for the same listType or the cast fails.
        switch (listType) {
            case 0:
                MixedOrderHolder mixedHolder;
                if (convertView == null) {
                    mixedHolder = new MixedOrderHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_order_one, null);
                    initHolderViews(mixedHolder, convertView);
                    mixedHolder.payView = (TextView) convertView.findViewById(R.id.tv_left);
                    mixedHolder.cancelView = (TextView) convertView.findViewById(R.id.tv_right);
                    mixedHolder.centerView = (TextView) convertView.findViewById(R.id.tv_center);
                    mixedHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.layout_content);
                    convertView.setTag(mixedHolder);
                } else {
                    mixedHolder = (MixedOrderHolder) convertView.getTag();
                }
                // Common data and buttons are bound on every call, not only on creation, because a
                // reused view shows a different order each time.
                bindCommonData(mixedHolder, goodsAdapter, convertView, orderListEntity);
                //设置按钮
                bindStatusButtons(mixedHolder, orderListEntity, position);
                break;

            case 1:
                PendingOrderHolder pendingHolder;
                if (convertView == null) {
                    pendingHolder = new PendingOrderHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_order_two, null);
                    initHolderViews(pendingHolder, convertView);
                    pendingHolder.cancelView = (TextView) convertView.findViewById(R.id.tv_cancel);//取消
                    pendingHolder.payView = (TextView) convertView.findViewById(R.id.tv_pay);//付款
                    convertView.setTag(pendingHolder);
                } else {
                    pendingHolder = (PendingOrderHolder) convertView.getTag();
                }
                bindCommonData(pendingHolder, goodsAdapter, convertView, orderListEntity);
                // Listeners are set on every bind because they capture this row's entity and
                // position; view type 1 makes a successful payment remove the row from this list.
                pendingHolder.payView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payOrder(1, orderListEntity.getOrder_no(), position);
                    }
                });

                // Cancelling asks first; "是" sends a cancel request with type 1, and operateOrder
                // then removes the row on success.
                pendingHolder.cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyAlertDialog dialog = new MyAlertDialog(context);
                        dialog.setMessage("是否取消当前订单?");
                        dialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                operateOrder(1, orderListEntity.getOrder_no(), "cancel", position);
                            }
                        });
                        dialog.show();
                    }
                });

                break;
            case 2:
                ShippingOrderHolder shippingHolder;
                if (convertView == null) {
                    shippingHolder = new ShippingOrderHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_order_thr, null);
                    initHolderViews(shippingHolder, convertView);
                    shippingHolder.deliverView = (TextView) convertView.findViewById(R.id.tv_deliver);
                    // Set once at creation, because the reminder only shows a toast and uses no
                    // row data.
                    shippingHolder.deliverView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtil.show(context, R.string.take_label);
                        }
                    });
                    convertView.setTag(shippingHolder);
                } else {
                    shippingHolder = (ShippingOrderHolder) convertView.getTag();
                }
                bindCommonData(shippingHolder, goodsAdapter, convertView, orderListEntity);
                break;
            case 3:
                ConfirmOrderHolder confirmHolder;
                if (convertView == null) {
                    confirmHolder = new ConfirmOrderHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_order_four, null);
                    initHolderViews(confirmHolder, convertView);
                    confirmHolder.deliverView = (TextView) convertView.findViewById(R.id.tv_deliver);
                    convertView.setTag(confirmHolder);
                } else {
                    confirmHolder = (ConfirmOrderHolder) convertView.getTag();
                }
                bindCommonData(confirmHolder, goodsAdapter, convertView, orderListEntity);
                // "是" closes the dialog and sends a confirm request with type 3; on success
                // operateOrder removes the row from this list.
                confirmHolder.deliverView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyAlertDialog dialog = new MyAlertDialog(context);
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
                                operateOrder(3, orderListEntity.getOrder_no(), "confirm", position);
                            }
                        });
                        dialog.show();
                    }
                });
                break;
            case 4://已完成
                FinishedOrderHolder finishedHolder;
                if (convertView == null) {
                    finishedHolder = new FinishedOrderHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_order_five, null);
                    initHolderViews(finishedHolder, convertView);
                    finishedHolder.evaluateView = (TextView) convertView.findViewById(R.id.tv_evaluate);
                    finishedHolder.deleteView = (TextView) convertView.findViewById(R.id.tv_del);
                    convertView.setTag(finishedHolder);
                } else {
                    finishedHolder = (FinishedOrderHolder) convertView.getTag();
                }
                bindCommonData(finishedHolder, goodsAdapter, convertView, orderListEntity);
                // Deleting asks first; "是" sends a del request with type 4, which removes the row
                // on success.
                finishedHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyAlertDialog dialog = new MyAlertDialog(context);
                        dialog.setMessage("是否删除当前订单?");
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
                                operateOrder(4, orderListEntity.getOrder_no(), "del", position);
                            }
                        });
                        dialog.show();
                    }
                });
                // Evaluation is offered only while is_comment is "0"; for any other value the
                // button is hidden.
                if ("0".equals(orderListEntity.getIs_comment())) {
                    finishedHolder.evaluateView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Orders without a car id open ShareActivity with the goods list and
                            // order id, and nothing opens if the goods list is null. Orders with a
                            // car id open StorePublishActivity with an entity holding the order
                            // and store ids, titled with the store name.
                            if (TextUtils.isEmpty(orderListEntity.getCar_id())) {
                                ArrayList<OrderGoodsEntity> goodsList = orderListEntity.getGoodsList();
                                if (goodsList != null) {
                                    Intent intent = new Intent(context, ShareActivity.class);
                                    intent.putParcelableArrayListExtra("list", goodsList);
                                    intent.putExtra("order_id", orderListEntity.getId());
                                    context.startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(context, StorePublishActivity.class);
                                StorePublishEntity entity = new StorePublishEntity();
                                entity.setOrder_id(orderListEntity.getId());
                                intent.putExtra("title", orderListEntity.getStore());
                                entity.setStore_id(orderListEntity.getSid());
                                intent.putExtra("entity", entity);
                                // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity
                                // from a context that is not an Activity, so this start also works
                                // with such a context.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        }
                    });
                    finishedHolder.evaluateView.setVisibility(View.VISIBLE);
                } else {
                    finishedHolder.evaluateView.setVisibility(View.GONE);
                }
                break;
            // Any other listType returns null, so the caller must never pass one outside 0 to 4.
            default:
                convertView = null;
                break;
        }

        return convertView;
    }

    /**
     * 初始化holder相同视图
     */
    private void initHolderViews(BaseOrderHolder holder, View convertView) {
        // Each of the five row layouts must contain these four ids, since every holder type is
        // filled through this method.
        holder.orderNoView = (TextView) convertView.findViewById(R.id.tv_order);//订单编号
        holder.statusView = (TextView) convertView.findViewById(R.id.tv_status);//订单状态
        holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.recycler_view);//商品列表
        holder.countView = (TextView) convertView.findViewById(R.id.tv_count_label);//商品数量
        // Vertical scrolling is turned off so the goods list does not scroll inside the outer
        // list; bindCommonData instead gives it the full height reported by the goods adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止滑动
            }
        };
        holder.recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Views found in every row layout; the subclasses add each layout's own buttons, and the
     * holder is stored as the row view's tag for reuse.
     */
    class BaseOrderHolder {
        TextView orderNoView;//订单编号
        TextView statusView;//订单状态
        TextView countView;//商品数量
        RecyclerView recyclerView;//商品列表
    }

    /**
     * Holder for the mixed list; its two buttons change text, visibility and action with the order
     * status in bindStatusButtons.
     */
    class MixedOrderHolder extends BaseOrderHolder {
        TextView payView;
        TextView cancelView;
        TextView centerView;
        LinearLayout contentLayout;
    }

    /**
     * Holder for the awaiting-payment list, with fixed cancel and pay buttons.
     */
    class PendingOrderHolder extends BaseOrderHolder {
        TextView cancelView;//取消
        TextView payView;//付款
    }

    /**
     * Holder for the awaiting-shipment list, whose single button only shows a reminder toast.
     */
    class ShippingOrderHolder extends BaseOrderHolder {
        TextView deliverView;//提醒发货
    }

    /**
     * Holder for the awaiting-confirmation list, whose single button sends a confirm request after
     * a yes/no dialog.
     */
    class ConfirmOrderHolder extends BaseOrderHolder {
        TextView deliverView;//确认
    }

    /**
     * Holder for the finished list, with a delete button and an evaluate button that is shown only
     * for orders not yet commented on.
     */
    class FinishedOrderHolder extends BaseOrderHolder {
        TextView evaluateView;//评论
        TextView deleteView;//删除订单
    }

    /**
     * 设置订单相同数据
     */
    private void bindCommonData(final BaseOrderHolder holder, OrderGoodsAdapter adapter, View convertView, final OrderListEntity orderListEntity) {
        // The upper-case %1$S conversion prints the order number in capitals, so ab12 shows as
        // AB12.
        holder.orderNoView.setText(String.format("订单编号:%1$S", orderListEntity.getOrder_no()));
        // Zero postage picks the two-argument order_price2 label; otherwise order_price also shows
        // the postage. For count 3 and total 120, postage 0 gives the label (3, 120), and postage
        // 10 gives (3, 120, 10).
        if (CommonUtil.isZeroNumber(orderListEntity.getPostage())) {
            String countLabel = String.format(context.getString(R.string.order_price2), orderListEntity.getCount(), orderListEntity.getOrder_total());
            holder.countView.setText(countLabel);
        } else {
            String countLabel = String.format(context.getString(R.string.order_price), orderListEntity.getCount(), orderListEntity.getOrder_total(), orderListEntity.getPostage());
            holder.countView.setText(countLabel);
        }
        // The adapter here is the goods adapter passed in, which hides the field of the same name
        // that holds the order list adapter.
        holder.recyclerView.setAdapter(adapter);
        //设置子控件高度
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adapter.getTotalHeight());
        holder.recyclerView.setLayoutParams(params);

        // Tapping anywhere on the row opens the order details for this order number; the listener
        // is replaced on each bind so it follows the current order.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderInfoActivity.class);
                intent.putExtra("order_no", orderListEntity.getOrder_no());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });


        // Status "1" to "5" maps to names 0 to 4, so status "3" shows orderStatusNames[2]; any
        // other status leaves the text unchanged.
        if ("1".equals(orderListEntity.getStatus())) {
            holder.statusView.setText(orderStatusNames[0]);//待付款
        } else if ("2".equals(orderListEntity.getStatus())) {
            holder.statusView.setText(orderStatusNames[1]);
        } else if ("3".equals(orderListEntity.getStatus())) {
            holder.statusView.setText(orderStatusNames[2]);
        } else if ("4".equals(orderListEntity.getStatus())) {
            holder.statusView.setText(orderStatusNames[3]);
        } else if ("5".equals(orderListEntity.getStatus())) {
            holder.statusView.setText(orderStatusNames[4]);
        }

    }

    /**
     * 按订单状态绑定按钮
     */
    private void bindStatusButtons(MixedOrderHolder holder, final OrderListEntity orderListEntity, final int position) {
        // Each branch below sets visibility, text and listener for the buttons it uses, because
        // the same holder is reused for orders in different states.
        holder.contentLayout.setVisibility(View.VISIBLE);
        if ("1".equals(orderListEntity.getStatus())) {//待付款
            holder.payView.setVisibility(View.VISIBLE);
            holder.cancelView.setVisibility(View.VISIBLE);
            holder.cancelView.setText("取消订单");
            holder.cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyAlertDialog dialog = new MyAlertDialog(context);
                    dialog.setMessage("是否取消当前订单?");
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
                            // Type 0 keeps the row: a successful cancel sets its status to "5",
                            // after which it offers only deletion.
                            operateOrder(0, orderListEntity.getOrder_no(), "cancel", position);
                        }
                    });
                    dialog.show();
                }
            });
            holder.payView.setText("付款");
            holder.payView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // View type 0 keeps the row after a successful payment and moves it to status
                    // "2".
                    payOrder(0, orderListEntity.getOrder_no(), position);
                }
            });
        } else if ("2".equals(orderListEntity.getStatus())) {
            holder.payView.setVisibility(View.GONE);
            holder.cancelView.setVisibility(View.VISIBLE);
            holder.cancelView.setText("提醒发货");
            holder.cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shipment reminder only shows a toast; no request is sent.
                    ToastUtil.show(context, R.string.take_label);
                }
            });

        } else if ("3".equals(orderListEntity.getStatus())) {
            holder.payView.setVisibility(View.GONE);
            holder.cancelView.setVisibility(View.VISIBLE);
            holder.cancelView.setText("确认收货");
            holder.cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyAlertDialog dialog = new MyAlertDialog(context);
                    dialog.setMessage("是否确认收货");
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
                            // A successful confirm with type 0 falls to operateOrder's last branch
                            // and moves the row to status "4", where it offers evaluation and
                            // deletion.
                            operateOrder(0, orderListEntity.getOrder_no(), "confirm", position);
                        }
                    });
                    dialog.show();
                }
            });

        } else if ("4".equals(orderListEntity.getStatus())) {
            holder.payView.setVisibility("0".equals(orderListEntity.getIs_comment()) ? View.VISIBLE : View.GONE);
            holder.payView.setVisibility(View.VISIBLE);
            // The evaluate action sits on the right button only while is_comment is "0"; it opens
            // the same screens as the finished list's evaluate button.
            if ("0".equals(orderListEntity.getIs_comment())) {
                holder.cancelView.setVisibility(View.VISIBLE);
                holder.cancelView.setText("评价");
                holder.cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(orderListEntity.getCar_id())) {
                            Intent intent = new Intent(context, ShareActivity.class);
                            intent.putParcelableArrayListExtra("list", orderListEntity.getGoodsList());
                            intent.putExtra("order_id", orderListEntity.getId());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, StorePublishActivity.class);
                            StorePublishEntity entity = new StorePublishEntity();
                            entity.setOrder_id(orderListEntity.getId());
                            intent.putExtra("title", orderListEntity.getStore());
                            entity.setStore_id(orderListEntity.getSid());
                            intent.putExtra("entity", entity);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                });
            } else {
                holder.cancelView.setVisibility(View.GONE);
            }
            // In status "4" the left button becomes the delete button; a successful delete removes
            // the row.
            holder.payView.setText("删除订单");
            holder.payView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyAlertDialog dialog = new MyAlertDialog(context);
                    dialog.setMessage("是否删除当前订单?");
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
                            operateOrder(0, orderListEntity.getOrder_no(), "del", position);
                        }
                    });
                    dialog.show();
                }
            });

        } else if ("5".equals(orderListEntity.getStatus())) {
            // An order in status "5", which a cancel moves it to, offers only deletion, on the
            // right button; the left one is hidden.
            holder.payView.setVisibility(View.GONE);
            holder.cancelView.setVisibility(View.VISIBLE);
            holder.cancelView.setText("删除订单");
            holder.cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyAlertDialog dialog = new MyAlertDialog(context);
                    dialog.setMessage("是否删除当前订单?");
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
                            operateOrder(0, orderListEntity.getOrder_no(), "del", position);
                        }
                    });
                    dialog.show();
                }
            });

        }

    }

    /**
     * 付款
     */
    private void payOrder(final int viewType, final String orderNo, final int position) {
        // Payment runs in two steps: loadPayTypes reports the chosen pay code to onPay, then pay
        // is called with the order number and that code. Both result screens receive the order
        // number.
        payUtil.loadPayTypes(new PayDialog.PayDialogListener() {
            @Override
            public void onPay(String payCode) {
                payUtil.pay(orderNo, payCode, new PayUtil.PayCallback() {

                    @Override
                    public void onPaySuccess() {
                        // viewType 0 is the mixed list, where the paid order stays and moves to
                        // status "2"; viewType 1 is the unpaid list, so the row is removed there.
                        if (viewType == 0) {
                            adapter.setOrderStatus(position, "2");
                        } else {
                            adapter.removeAt(position);
                        }
                        Intent intent = new Intent(context, PaySuccessActivity.class);
                        intent.putExtra("order_no", orderNo);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onPayFailure() {
                        // A failed payment leaves the list unchanged and only opens the failure
                        // screen.
                        Intent intent = new Intent(context, PayFailActivity.class);
                        intent.putExtra("order_no", orderNo);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * 订单操作
     */
    private void operateOrder(final int type, String orderNo, final String deal, final int position) {
        // The loading dialog is shown while dealOrder sends the deal ("cancel", "confirm" or
        // "del") for the order number; the list changes only in onSuccess.
        loadingDialog.show();
        orderModel.dealOrder(context, orderNo, deal, new RequestListener() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                loadingDialog.dismiss();
                // type names the list that asked: 0 mixed, 1 awaiting payment, 3 awaiting
                // confirmation, 4 finished. Only the mixed list keeps rows after a cancel or
                // confirm. For example, confirming at position 2 with type 0 falls to the else
                // branch and sets that row to "4", while the same confirm with type 3 removes row
                // 2. Any type and deal pair not listed leaves the list as it is.
                if (type == 0) {
                    if (deal.equals("cancel")) {
                        adapter.setOrderStatus(position, "5");
                    } else if (deal.equals("del")) {
                        adapter.removeAt(position);
                    } else {
                        adapter.setOrderStatus(position, "4");
                    }
                } else if (type == 1) {
                    if (deal.equals("cancel")) {
                        adapter.removeAt(position);
                    }
                } else if (type == 3) {
                    if (deal.equals("confirm")) {
                        adapter.removeAt(position);
                    }
                } else if (type == 4) {
                    if (deal.equals("del")) {
                        adapter.removeAt(position);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                // The error message from the request is shown as given, in a toast.
                loadingDialog.dismiss();
                ToastUtil.show(context, msg);
            }

            @Override
            public void onComplete() {
                // onError dismisses the dialog too, so the dialog is dismissed whether or not
                // onComplete runs after the error.
                loadingDialog.dismiss();
            }
        });
    }

}
