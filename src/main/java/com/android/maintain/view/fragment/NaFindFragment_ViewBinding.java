/*
 * Looks up NaFindFragment's list, message entry and unread dot in the given root view and assigns
 * them to its fields; unbind sets all three back to null.
 */
package com.android.maintain.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.maintain.R;
import com.android.maintain.view.constom.RefreshListView;

public class NaFindFragment_ViewBinding<T extends NaFindFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NaFindFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Every view is required and is checked against its expected class.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RefreshListView.class);
    target.layoutMessage = Utils.findRequiredViewAsType(source, R.id.layout_message, "field 'layoutMessage'", LinearLayout.class);
    target.imgPoint = Utils.findRequiredViewAsType(source, R.id.img_point, "field 'imgPoint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind clears target, so it succeeds once and throws on any later call instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.layoutMessage = null;
    target.imgPoint = null;

    this.target = null;
  }
}
