/*
 * Binds and unbinds the one RefreshListView field of FragmentPreferential or its subclasses.
 */
package com.android.maintain.view.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.android.maintain.R;
import com.android.maintain.view.constom.RefreshListView;

/**
 * Binds the single coupon list view; it must exist before initViews sets the adapter.
 */
public class FragmentPreferential_ViewBinding<T extends FragmentPreferential> implements Unbinder {
  protected T target;

  @UiThread
  public FragmentPreferential_ViewBinding(T target, View source) {
    this.target = target;

    // Throws when R.id.list_view is missing or is not a RefreshListView.
    target.listView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RefreshListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, as the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    this.target = null;
  }
}
