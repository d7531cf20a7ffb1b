/*
 * Connects FragmentShopOrder's listView field to the list_view view inside the given root view,
 * and clears it again on unbind.
 */
package com.android.maintain.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.maintain.R;
import com.android.maintain.view.constom.RefreshListView;

public class FragmentShopOrder_ViewBinding<T extends FragmentShopOrder> implements Unbinder {
  protected T target;

  @UiThread
  public FragmentShopOrder_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A binding can be cleared once; a second unbind throws because target was already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    this.target = null;
  }
}
