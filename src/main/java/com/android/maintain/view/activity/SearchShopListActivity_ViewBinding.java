/*
 * Connects SearchShopListActivity's listView field to the list_view RefreshListView in a layout,
 * failing if it is missing or of another type; unbind nulls the field and drops the target, so a
 * second unbind throws IllegalStateException.
 */
package com.android.maintain.view.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.maintain.R;
import com.android.maintain.view.constom.RefreshListView;

public class SearchShopListActivity_ViewBinding<T extends SearchShopListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchShopListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RefreshListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    this.target = null;
  }
}
