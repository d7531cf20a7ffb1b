/*
 * Binds GoodsListActivity's @BindView fields following Butter Knife's Unbinder contract. The
 * constructor looks up each view by id in the source view and assigns it directly to the
 * activity's package-visible fields, and unbind sets them all back to null. Only views are bound
 * here; the activity attaches its own click listeners in initViews.
 */
package com.android.maintain.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.maintain.R;
import com.android.maintain.view.constom.RefreshListView;

/**
 * The type parameter lets one binding serve GoodsListActivity subclasses while keeping their exact
 * type in target.
 */
public class GoodsListActivity_ViewBinding<T extends GoodsListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the layout, or, for the typed calls, if
    // the view is not of the given class. A layout change therefore fails here at bind time rather
    // than later inside the activity.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RefreshListView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.shareSmg = Utils.findRequiredViewAsType(source, R.id.share_img, "field 'shareSmg'", ImageView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", LinearLayout.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    target.tvPurchase = Utils.findRequiredViewAsType(source, R.id.tv_purchase, "field 'tvPurchase'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.imgLiner = Utils.findRequiredViewAsType(source, R.id.img_liner, "field 'imgLiner'", ImageView.class);
    target.layoutCart = Utils.findRequiredViewAsType(source, R.id.layout_cart, "field 'layoutCart'", RelativeLayout.class);
    // viewLiner is declared as a plain View, so no type check or cast is needed.
    target.viewLiner = Utils.findRequiredView(source, R.id.view_liner, "field 'viewLiner'");
    target.layoutMessage = Utils.findRequiredViewAsType(source, R.id.layout_message, "field 'layoutMessage'", LinearLayout.class);
    target.imgPoint = Utils.findRequiredViewAsType(source, R.id.img_point, "field 'imgPoint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.backImg = null;
    target.tvCenter = null;
    target.shareSmg = null;
    target.layoutTitle = null;
    target.tvPoint = null;
    target.tvPurchase = null;
    target.tvAdd = null;
    target.imgLiner = null;
    target.layoutCart = null;
    target.viewLiner = null;
    target.layoutMessage = null;
    target.imgPoint = null;

    // Dropping the reference releases the activity and marks this binding as used.
    this.target = null;
  }
}
