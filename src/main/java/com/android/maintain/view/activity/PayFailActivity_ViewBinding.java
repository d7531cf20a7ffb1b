/*
 * Binds the eight view fields of PayFailActivity from its layout by ID. Each lookup uses
 * findRequiredViewAsType, which fails with the quoted field description when a view is missing or
 * has another type. unbind clears every field and then the target reference.
 */
package com.android.maintain.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.maintain.R;

public class PayFailActivity_ViewBinding<T extends PayFailActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind. Once it is null, unbind does nothing.
   */
  protected T target;

  @UiThread
  public PayFailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvLook = Utils.findRequiredViewAsType(source, R.id.tv_look, "field 'tvLook'", TextView.class);
    target.tvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tvReset'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", RelativeLayout.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
  }

  @Override
  public void unbind() {
    // All eight fields are cleared before the target is dropped, so the activity keeps no views
    // after unbinding.
    if (target != null) {
      target.tvLook = null;
      target.tvReset = null;
      target.tvName = null;
      target.tvPhone = null;
      target.tvLocation = null;
      target.tvPrice = null;
      target.layoutContent = null;
      target.tvLeft = null;
      target = null;
    }
  }
}
