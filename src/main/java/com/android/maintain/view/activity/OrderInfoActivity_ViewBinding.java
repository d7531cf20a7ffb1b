/*
 * Binds OrderInfoActivity's five view fields from its layout by ID and clears them again in
 * unbind. Each lookup uses findRequiredViewAsType, which fails with the quoted field description
 * when the view is missing or has another type.
 */
package com.android.maintain.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.maintain.R;
import com.android.maintain.view.constom.RefreshListView;

public class OrderInfoActivity_ViewBinding<T extends OrderInfoActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind, so a second unbind call finds null and does
   * nothing.
   */
  protected T target;

  @UiThread
  public OrderInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RefreshListView.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
  }

  @Override
  public void unbind() {
    // The fields are cleared before the target reference is dropped, so the activity keeps no
    // views after unbinding.
    if (target != null) {
      target.listView = null;
      target.layoutBottom = null;
      target.tvRight = null;
      target.tvLeft = null;
      target.tvCenter = null;
      target = null;
    }
  }
}
