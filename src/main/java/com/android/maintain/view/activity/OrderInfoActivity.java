/*
 * Shows one order's details and the buttons allowed for its current status. onCreate builds the
 * presenter and the payment helper. initView then wires a pull-to-refresh list to an
 * OrderInfoAdapter and asks the presenter for the order named by the "order_no" intent extra. The
 * presenter answers through showOrderDetail, which fills the adapter, keeps the entity and
 * rebuilds the bottom buttons from the order status. Those buttons either send a status change to
 * the presenter, run a payment through PayUtil, or open another screen for the same order number.
 * A result code of 200 for request code 100 triggers a fresh load.
 */
package com.android.maintain.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.maintain.R;
import com.android.maintain.base.BaseActivity;
import com.android.maintain.model.entity.OrderDetailEntity;
import com.android.maintain.model.entity.OrderListEntity;
import com.android.maintain.model.entity.StorePublishEntity;
import com.android.maintain.presenter.OrderDetailPresenter;
import com.android.maintain.util.PayUtil;
import com.android.maintain.util.ToastUtil;
import com.android.maintain.view.adapter.OrderInfoAdapter;
import com.android.maintain.view.constom.MyAlertDialog;
import com.android.maintain.view.constom.PayDialog;
import com.android.maintain.view.constom.RefreshListView;

/**
 * 订单详情页面
 */
public class OrderInfoActivity extends BaseActivity<OrderDetailPresenter> implements OrderDetailView {
    @BindView(R.id.list_view) RefreshListView listView;
    @BindView(R.id.layout_bottom) LinearLayout layoutBottom;
    @BindView(R.id.tv_right) TextView tvRight;
    @BindView(R.id.tv_left) TextView tvLeft;
    @BindView(R.id.tv_center) TextView tvCenter;
    /**
     * Renders the order detail. The pay handlers read the delivery location from it with
     * getLocation, and the evaluate handler reads the goods list with getGoods.
     */
    private OrderInfoAdapter orderAdapter;
    /**
     * Holds the last entity passed to showOrderDetail. The status "4" branch of
     * updateActionButtons reads order_info from this field rather than from a parameter, so the
     * field must be set before that method runs.
     */
    private OrderDetailEntity orderDetail;
    /**
     * Created in onCreate and used only by the pay button, first to load payment types and then to
     * pay.
     */
    private PayUtil payUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter has to exist before initView, because initView calls loadOrderDetail at
        // once.
        presenter = new OrderDetailPresenter(this);
        payUtil = new PayUtil(this);
        initView();
    }

    public void initView() {
        setTitle(R.string.order_info);
        setLeftButton(R.drawable.black_back, "", true);
        orderAdapter = new OrderInfoAdapter(this);
        listView.setAdapter(orderAdapter);
        // onLoadMore below is empty, so only the refresh callback fetches data.
        listView.setPullEnabled(true, false);
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the whole order detail. hideLoading stops the refresh indicator
                // again.
                loadOrderDetail();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Shows the loading dialog before the first request. hideLoading both dismisses this
        // dialog and stops the list refresh, so it covers the first load and later pulls alike.
        showLoading();
        loadOrderDetail();
    }

    public void loadOrderDetail() {
        // Reads the order number from the launching intent on every call and passes it to the
        // presenter as it is.
        presenter.loadOrderDetail(this, getIntent().getStringExtra("order_no"));
    }

    @Override
    public void showOrderDetail(OrderDetailEntity orderDetail) {
        // Order of steps: the adapter is updated first, then the field is stored, then the buttons
        // are rebuilt. The field must be stored before updateActionButtons runs, because status
        // "4" reads it.
        orderAdapter.setOrderDetail(orderDetail);
        this.orderDetail = orderDetail;
        OrderListEntity orderInfo = orderDetail.getOrder_info();
        // When order_info is null, no button is shown, hidden or rebound; the bottom bar keeps
        // whatever state it already had.
        if (orderInfo != null) {
            updateActionButtons(orderInfo.getStatus());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the title bar's back control is handled here. The bottom buttons get their own
            // listeners in updateActionButtons.
            case R.id.base_left_layout:
                finish();
                break;
        }
    }

    @Override
    public void setUnreadState(int visibility) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void showLoading() {
        // The cast picks the overload that takes a cancel listener. Passing null attaches no
        // cancel callback.
        showLoading((DialogInterface.OnCancelListener)null);
    }

    @Override
    public void hideLoading() {
        listView.stopRefresh();
        dismissLoadingDialog();
    }

    /**
     * 根据不同状态显示不同按钮
     */
    private void updateActionButtons (String status) {
        // All three buttons are hidden first, so each status shows only its own set. layoutBottom
        // is only ever made VISIBLE in this method, so a status that matches no branch leaves the
        // bar as it was, with all three buttons hidden. For example, status "2" ends with only
        // tvRight showing.
        tvLeft.setVisibility(View.GONE);
        tvCenter.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
        // Status "1": the left button cancels the order and the right button pays.
        if ("1".equals(status)) {
            layoutBottom.setVisibility(View.VISIBLE);
            tvLeft.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.VISIBLE);

            tvLeft.setText(R.string.cancel_order);
            tvRight.setText(R.string.pay_price);

            tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirmation dialog. Only the positive button sends a request; the negative
                    // button just dismisses the dialog.
                    MyAlertDialog dialog = new MyAlertDialog(OrderInfoActivity.this);
                    dialog.setMessage("\u662f\u5426\u53d6\u6d88\u5f53\u524d\u8ba2\u5355?");
                    dialog.setNegativeButton("\u5426", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setPositiveButton("\u662f", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The presenter receives the intent's order number and the action
                            // string "cancel".
                            presenter.updateOrderStatus(OrderInfoActivity.this, getIntent().getStringExtra("order_no"), "cancel");
                        }
                    });
                    dialog.show();
                }
            });

            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Two steps: loadPayTypes lets the user choose a payment type, and the chosen
                    // payType is then passed to pay together with the order number.
                    payUtil.loadPayTypes(new PayDialog.PayDialogListener() {
                        @Override
                        public void onPay(String payType) {
                            payUtil.pay(
                                    getIntent().getStringExtra("order_no"),
                                    payType, new PayUtil.PayCallback() {
                                        @Override
                                        public void onPaySuccess() {
                                            // On success, opens PaySuccessActivity with the
                                            // adapter's location and the order number, broadcasts
                                            // the order-change action, and closes this screen.
                                            Intent intent = new Intent(OrderInfoActivity.this, PaySuccessActivity.class);
                                            intent.putExtra("entity", orderAdapter.getLocation());
                                            intent.putExtra("order_no", getIntent().getStringExtra("order_no"));
                                            startActivity(intent);

                                            // OrderListActivity registers for this action and
                                            // reloads its current tab when it arrives.
                                            Intent receiverIntent = new Intent("order_receiver_action");
                                            sendBroadcast(receiverIntent);

                                            finish();
                                        }

                                        @Override
                                        public void onPayFailure() {
                                            // On failure, opens PayFailActivity with the same two
                                            // extras but sends no broadcast. No "price" extra is
                                            // put here, so PayFailActivity hides its price and
                                            // left label.
                                            Intent intent = new Intent(OrderInfoActivity.this, PayFailActivity.class);
                                            intent.putExtra("entity", orderAdapter.getLocation());
                                            intent.putExtra("order_no", getIntent().getStringExtra("order_no"));
                                            startActivity(intent);

                                            finish();
                                        }
                                    });

                        }
                    });
                }
            });

        } else if ("2".equals(status)) {
            // Status "2": only the right button shows, and it just shows a toast.
            layoutBottom.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(R.string.toast_deliver);
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.show(getApplicationContext(), R.string.take_label);
                }
            });

        } else if ("3".equals(status)) {
            // Status "3": the center button opens the logistics list, and the right button
            // confirms the order with the action "confirm" after a dialog.
            layoutBottom.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.VISIBLE);
            tvCenter.setVisibility(View.VISIBLE);
            tvCenter.setText(R.string.lock_logistics);
            tvCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrderInfoActivity.this, LogisticsListActivity.class);
                    intent.putExtra("order_no", getIntent().getStringExtra("order_no"));
                    startActivity(intent);
                }
            });
            tvRight.setText(R.string.collect);
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyAlertDialog dialog = new MyAlertDialog(OrderInfoActivity.this);
                    dialog.setMessage("\u662f\u5426\u786e\u8ba4?");
                    dialog.setNegativeButton("\u5426", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setPositiveButton("\u662f", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            presenter.updateOrderStatus(OrderInfoActivity.this, getIntent().getStringExtra("order_no"), "confirm");
                        }
                    });
                    dialog.show();
                }
            });

        } else if ("4".equals(status)) {
            // Status "4": the left button deletes the order. The center button shows only when
            // car_id is empty. The right button is hidden when is_comment equals "1" and otherwise
            // offers evaluation. If info is null, neither center nor right is changed from the
            // hidden state set at the top.
            final OrderListEntity info = orderDetail.getOrder_info();
            layoutBottom.setVisibility(View.VISIBLE);
            tvLeft.setVisibility(View.VISIBLE);
            if (info != null) {
                // Example: an empty or null car_id makes the center logistics button visible; any
                // other value keeps it hidden.
                if (TextUtils.isEmpty(info.getCar_id())) {
                    tvCenter.setVisibility(View.VISIBLE);
                } else {
                    tvCenter.setVisibility(View.GONE);
                }

                if ("1".equals(info.getIs_comment())) {
                    tvRight.setVisibility(View.GONE);
                } else {
                    tvRight.setVisibility(View.VISIBLE);
                    tvRight.setText(R.string.evaluate);
                    tvRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Branches on car_id. A non-empty value opens StorePublishActivity for
                            // a result with request code 100. An empty value opens ShareActivity
                            // with the goods list and the order id.
                            if (!TextUtils.isEmpty(info.getCar_id())) {
                                Intent intent = new Intent(OrderInfoActivity.this,StorePublishActivity.class);
                                StorePublishEntity entity = new StorePublishEntity();
                                entity.setOrder_id(info.getId());
                                entity.setStore_id(info.getSid());
                                intent.putExtra("entity", entity);
                                intent.putExtra("title", info.getStore());
                                intent.putExtra("refresh", "true");
                                // onActivityResult reloads the order when this request comes back
                                // with result code 200.
                                startActivityForResult(intent,100);
                            } else {
                                Intent intent = new Intent(OrderInfoActivity.this, ShareActivity.class);
                                intent.putParcelableArrayListExtra("list", orderAdapter.getGoods());
                                intent.putExtra("order_id", info.getId());
                                startActivity(intent);
                            }
                        }
                    });
                }
            }
            // The text and listener are set even when the center button stays hidden.
            tvCenter.setText(R.string.lock_logistics);
            tvCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrderInfoActivity.this, LogisticsListActivity.class);
                    intent.putExtra("order_no", getIntent().getStringExtra("order_no"));
                    startActivity(intent);
                }
            });
            tvLeft.setText(R.string.delete_order);
            tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyAlertDialog dialog = new MyAlertDialog(OrderInfoActivity.this);
                    dialog.setMessage("\u662f\u5426\u5220\u9664?");
                    dialog.setNegativeButton("\u5426", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setPositiveButton("\u662f", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Deletion uses the action string "del". Status "5" below sends the
                            // same request.
                            presenter.updateOrderStatus(OrderInfoActivity.this, getIntent().getStringExtra("order_no"),
                                    "del");
                        }
                    });
                    dialog.show();
                }
            });

        } else if ("5".equals(status)) {
            // Status "5": only the delete button shows.
            layoutBottom.setVisibility(View.VISIBLE);
            tvLeft.setVisibility(View.VISIBLE);
            tvLeft.setText(R.string.delete_order);
            tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyAlertDialog dialog = new MyAlertDialog(OrderInfoActivity.this);
                    dialog.setMessage("\u662f\u5426\u5220\u9664?");
                    dialog.setNegativeButton("\u5426", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setPositiveButton("\u662f", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            presenter.updateOrderStatus(OrderInfoActivity.this, getIntent().getStringExtra("order_no"),
                                    "del");
                        }
                    });
                    dialog.show();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. For example, a result of 200 for request 100 shows loading and
        // fetches the order again; any other pair is ignored.
        if (resultCode == 200) {
            if (requestCode == 100) {
                showLoading();
                loadOrderDetail();
            }
        }
    }
}
