/*
 * Binds HomeNextListActivity's three list views and three filter tabs by id at construction and
 * clears them again in unbind, which throws if called twice.
 */
package com.android.maintain.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.maintain.R;
import com.android.maintain.view.constom.RefreshListView;

public class HomeNextListActivity_ViewBinding<T extends HomeNextListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HomeNextListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Ids list_view, list_view1 and list_view2 map to the all, points and nearby lists. Each
    // lookup throws if the view is missing or not of the stated class.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RefreshListView.class);
    target.pointsListView = Utils.findRequiredViewAsType(source, R.id.list_view1, "field 'pointsListView'", RefreshListView.class);
    target.locListView = Utils.findRequiredViewAsType(source, R.id.list_view2, "field 'locListView'", RefreshListView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'tvPoints'", TextView.class);
    target.tvLoc = Utils.findRequiredViewAsType(source, R.id.tv_loc, "field 'tvLoc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.pointsListView = null;
    target.locListView = null;
    target.tvAll = null;
    target.tvPoints = null;
    target.tvLoc = null;

    // Clearing target marks this binding as released.
    this.target = null;
  }
}
