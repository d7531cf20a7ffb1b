/*
 * Connects the fragment's view fields to views in its inflated layout and releases them again. The
 * constructor looks up each id in the source view and assigns the result straight into the
 * fragment's package-private fields. unbind nulls every field and then its own target, so a
 * binding can be cleared only once.
 */
package com.android.maintain.view.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.maintain.R;

public class NaMineFragment_ViewBinding<T extends NaMineFragment> implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  protected T target;

  /**
   * Every lookup is required, so a missing id or a view of the wrong class fails here, and the
   * quoted field name is what the failure message reports.
   */
  @UiThread
  public NaMineFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.layoutMessage = Utils.findRequiredViewAsType(source, R.id.layout_message, "field 'layoutMessage'", LinearLayout.class);
    target.imgPoint = Utils.findRequiredViewAsType(source, R.id.img_point, "field 'imgPoint'", ImageView.class);
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_img, "field 'layoutHead'", RelativeLayout.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvVehicle = Utils.findRequiredViewAsType(source, R.id.tv_vehicle, "field 'tvVehicle'", TextView.class);
    target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tvAbout'", TextView.class);
    target.tvLoginOut = Utils.findRequiredViewAsType(source, R.id.tv_login_out, "field 'tvLoginOut'", TextView.class);
    target.tvShopOrder = Utils.findRequiredViewAsType(source, R.id.tv_shop_order, "field 'tvShopOrder'", TextView.class);
    target.tvShop = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'tvShop'", TextView.class);
    // viewShop and viewLiner are plain View fields, so they use the untyped lookup with no class
    // check.
    target.viewShop = Utils.findRequiredView(source, R.id.view_shop, "field 'viewShop'");
    target.viewLiner = Utils.findRequiredView(source, R.id.view_liner, "field 'viewLiner'");
    target.tvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tvReset'", TextView.class);
    target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    target.tvPreferential = Utils.findRequiredViewAsType(source, R.id.tv_preferential, "field 'tvPreferential'", TextView.class);
  }

  /**
   * A repeat call finds target already null and throws instead of silently doing nothing.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled so the fragment does not keep the destroyed view tree. This is why
    // showMessagePoint and hideMessagePoint check imgPoint for null.
    target.layoutMessage = null;
    target.imgPoint = null;
    target.layoutHead = null;
    target.headImg = null;
    target.tvMine = null;
    target.tvOrder = null;
    target.tvAddress = null;
    target.tvVehicle = null;
    target.tvAbout = null;
    target.tvLoginOut = null;
    target.tvShopOrder = null;
    target.tvShop = null;
    target.viewShop = null;
    target.viewLiner = null;
    target.tvReset = null;
    target.tvInvite = null;
    target.tvPreferential = null;

    // Clearing target last is what makes the guard above reject any later call.
    this.target = null;
  }
}
