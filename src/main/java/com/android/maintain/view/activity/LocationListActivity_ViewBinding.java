/*
 * Connects LocationListActivity's list and edit-button views to their fields by looking them up by
 * id in a source view. unbind clears both fields and its target, and throws if called a second
 * time.
 */
package com.android.maintain.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.maintain.R;
import com.android.maintain.view.constom.RefreshListView;

public class LocationListActivity_ViewBinding<T extends LocationListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LocationListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RefreshListView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.tvEdit = null;

    this.target = null;
  }
}
