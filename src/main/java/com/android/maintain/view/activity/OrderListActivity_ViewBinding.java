/*
 * Binds OrderListActivity's view pager and tab strip by ID when constructed, and in unbind clears
 * both fields, then the target. Each lookup uses findRequiredViewAsType, which fails when the view
 * is missing or has another type.
 */
package com.android.maintain.view.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.maintain.R;
import com.android.maintain.view.constom.tablayout.SlidingTabLayout;

public class OrderListActivity_ViewBinding<T extends OrderListActivity> implements Unbinder {
  /**
   * Nulled in unbind, so a repeat call skips the body.
   */
  protected T target;

  @UiThread
  public OrderListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'slidingTabLayout'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    if (target != null) {
      target.viewPager = null;
      target.slidingTabLayout = null;
      target = null;
    }
  }
}
