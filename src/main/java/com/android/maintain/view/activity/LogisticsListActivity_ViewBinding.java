/*
 * Fills LogisticsListActivity.listView from R.id.list_view on construction, throwing if absent or
 * not a ListView. unbind clears it and then target, so a second unbind throws.
 */
package com.android.maintain.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.maintain.R;

public class LogisticsListActivity_ViewBinding<T extends LogisticsListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LogisticsListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    this.target = null;
  }
}
