/*
 * Shows the shopping cart as a pull-to-refresh list with two modes: normal mode offers select-all,
 * the total price and an order button, and edit mode offers a delete toggle and a delete button.
 * User actions go to CartPresenter, and its results come back through the CartView methods. Those
 * methods update CartListAdapter, then re-derive the toggle icons and the bottom bar's visibility
 * from the adapter's state. The cart is fetched again in onResume each time the screen is shown,
 * and a pull reloads it the same way.
 */
package com.android.maintain.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.maintain.R;
import com.android.maintain.base.BaseActivity;
import com.android.maintain.model.entity.CartListEntity;
import com.android.maintain.presenter.CartPresenter;
import com.android.maintain.util.ToastUtil;
import com.android.maintain.view.adapter.CartListAdapter;
import com.android.maintain.view.constom.RefreshListView;

import java.util.List;

public class CartListActivity extends BaseActivity<CartPresenter> implements CartView {

    @BindView(R.id.list_view)
    RefreshListView listView;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.tv_del)
    TextView tvDel;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.layout_bottom)
    RelativeLayout layoutBottom;
    @BindView(R.id.base_right_layout)
    LinearLayout baseLayout;

    /**
     * Icons for the select-all and delete toggles. initView gives them bounds because
     * setCompoundDrawables draws with the drawable's own bounds, and without bounds the icons
     * would not be drawn.
     */
    private Drawable checkedDrawable;
    private Drawable uncheckedDrawable;

    private CartListAdapter adapter;

    /**
     * Only a tap on the title bar's right button flips this value; switchMode then applies it to
     * the views and the adapter.
     */
    private int mode = 0; //0-正常 1-编辑

    @Override
    public int getLayoutId() {
        return R.layout.activity_cart;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CartPresenter(this);
        initView();
    }

    @Override
    public void setUnreadState(int visibility) {

    }

    public void initView() {
        setLeftButton(R.drawable.black_back, "", true);
        setRightButtonRes(0, R.string.edit, true);
        showMsgLayout(0);
        // The title's right button stays hidden until updateBottomVisibility finds the cart
        // non-empty after a list arrives.
        baseLayout.setVisibility(View.GONE);
        setTitle(R.string.cart);
        checkedDrawable = getResources().getDrawable(R.drawable.location_y);
        checkedDrawable.setBounds(0, 0, checkedDrawable.getIntrinsicWidth(), checkedDrawable.getIntrinsicHeight());
        uncheckedDrawable = getResources().getDrawable(R.drawable.location_default);
        uncheckedDrawable.setBounds(0, 0, uncheckedDrawable.getIntrinsicWidth(), uncheckedDrawable.getIntrinsicHeight());

        adapter = new CartListAdapter(this, presenter);
        listView.setAdapter(adapter);
        listView.setOpenSlide(true);
        listView.setPullEnabled(true, false);
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the whole cart; hideLoading ends the refresh indicator.
                presenter.loadCart(getApplicationContext());
            }

            @Override
            public void onLoadMore() {

            }
        });
        // The three bottom-bar buttons share onClick, which dispatches on the view id.
        tvCommit.setOnClickListener(this);
        tvDel.setOnClickListener(this);
        tvSelect.setOnClickListener(this);
    }

    @Override
    public void showTotalPrice(String price) {
        tvPrice.setText(String.format(getString(R.string.price_none), price));
    }

    @Override
    public void showCartList(List<CartListEntity> carts) {
        adapter.setCarts(carts);
        // The select-all icon mirrors the adapter: it shows checked only when every item is
        // checked.
        tvSelect.setCompoundDrawables(adapter.isAllChecked() ? checkedDrawable : uncheckedDrawable, null, null, null);
        // The delete toggle shows checked when every row is marked for deletion, as its click does.
        tvDel.setCompoundDrawables(adapter.isAllDeleted() ? checkedDrawable : uncheckedDrawable, null, null, null);
        updateBottomVisibility();
    }

    @Override
    public void removeCartItems(int itemPosition) {
        // Any value other than -1 removes just that one row, e.g. 3 removes row 3. Afterwards the
        // delete icon and the bottom bar are recomputed, because the remaining rows may all be
        // marked or none may be left.
        if (itemPosition == -1) {
            adapter.removeDeleted();
        } else {
            adapter.removeCart(itemPosition);
        }
        tvDel.setCompoundDrawables(adapter.isAllDeleted() ? checkedDrawable : uncheckedDrawable, null, null, null);
        updateBottomVisibility();
    }

    @Override
    public void showLoading() {
        showLoading((DialogInterface.OnCancelListener) null);
    }

    @Override
    public void hideLoading() {
        // This also ends a pull-to-refresh, so loads started by a pull and by onResume both clear
        // their indicators here.
        listView.stopRefresh();
        dismissLoadingDialog();
    }

    @Override
    public void setItemChecked(boolean checked, int childPosition) {
        adapter.setItemChecked(checked, childPosition);
        tvSelect.setCompoundDrawables(adapter.isAllChecked() ? checkedDrawable : uncheckedDrawable, null, null, null);
    }

    @Override
    public void setAllChecked(boolean checked) {
        adapter.setAllChecked(checked);
        tvSelect.setCompoundDrawables(adapter.isAllChecked() ? checkedDrawable : uncheckedDrawable, null, null, null);
    }

    @Override
    public void setEditMode(boolean editMode) {
        // Visibility depends only on whether the adapter is empty; the flag passed in is not read.
        updateBottomVisibility();
    }

    @Override
    public void setGoodsNum(int itemPosition, String requiredNumber) {
        adapter.setGoodsNum(requiredNumber, itemPosition);
    }

    /**
     * The parameter shadows the mode field. Mode 0 shows select and price, and mode 1 shows
     * delete. The commit text and the title's right button text switch between order/edit and
     * delete-all/finish, and the adapter receives the same mode.
     */
    public void switchMode(int mode) {
        tvSelect.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        tvPrice.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        tvDel.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        if (mode == 1) {
            setRightButtonRes(0, R.string.finish, true);
            tvCommit.setText(R.string.del_all);
        } else {
            tvCommit.setText(R.string.build_order);
            setRightButtonRes(0, R.string.edit, true);
        }
        adapter.setMode(mode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_left_layout:
                finish();
                break;
            case R.id.base_right_layout:
                // Each tap alternates between normal (0) and edit (1).
                if (mode == 0) {
                    mode = 1;
                } else {
                    mode = 0;
                }
                switchMode(mode);
                break;

            case R.id.tv_select:
                // Nothing is sent for an empty cart. The flag is "checked" while any item is
                // unchecked and empty once none is, so successive taps alternate between checking
                // and clearing everything.
                if (adapter.hasGoods()) {
                    presenter.checkCartItems(this, adapter.getGoodsIds(), adapter.hasUncheckedItems() ? "checked" : "", -1);
                }
                break;
            case R.id.tv_del:
                // Marking for deletion stays in the adapter until the commit button sends the
                // marked ids; the icon follows the new state directly.
                boolean delete = !adapter.isAllDeleted();
                adapter.setAllDeleted(delete);
                tvDel.setCompoundDrawables(delete ? checkedDrawable : uncheckedDrawable, null, null, null);
                break;
            case R.id.tv_commit:
                // In normal mode the button opens order building. In edit mode it deletes the
                // marked items, or shows a hint when none are marked.
                if (mode == 0) {
                    startActivity(new Intent(this, BuildOrderActivity.class));
                } else {
                    if (adapter.hasDeleteSelection()) {
                        // A position of -1 makes the result arrive at removeCartItems as a bulk
                        // delete.
                        presenter.deleteCartItems(this, adapter.getDeletedIds(), adapter.getDeletedAttrIds(), -1);
                    } else {
                        ToastUtil.show(this, R.string.take_select);
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on the first show and on every return, so the cart is fetched again each time
        // the screen is shown.
        showLoading();
        presenter.loadCart(getApplicationContext());
    }

    /**
     * 更新多选区域显隐
     */
    public void updateBottomVisibility() {
        // Both the edit button and the bottom bar hide for an empty cart, so neither mode's
        // actions are offered without items.
        baseLayout.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
        layoutBottom.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
