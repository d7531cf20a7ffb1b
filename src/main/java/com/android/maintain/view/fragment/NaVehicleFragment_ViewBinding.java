/*
 * Looks up the list, message row, unread dot and countdown views by id and assigns them into the
 * fragment's fields. unbind nulls each of them and then its target, so a second unbind throws.
 */
package com.android.maintain.view.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.maintain.R;
import com.android.maintain.view.constom.RefreshListView;

public class NaVehicleFragment_ViewBinding<T extends NaVehicleFragment> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required and typed, so a missing id or a wrong view class fails when the
   * layout is bound rather than on first use.
   */
  @UiThread
  public NaVehicleFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RefreshListView.class);
    target.layoutMessage = Utils.findRequiredViewAsType(source, R.id.layout_message, "field 'layoutMessage'", LinearLayout.class);
    target.imgPoint = Utils.findRequiredViewAsType(source, R.id.img_point, "field 'imgPoint'", ImageView.class);
    target.layoutTime = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'layoutTime'", LinearLayout.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tvMinute'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
  }

  /**
   * After this, the fragment's view fields stay null until a new binding is made, which is why the
   * fragment's message-dot methods check imgPoint for null.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.layoutMessage = null;
    target.imgPoint = null;
    target.layoutTime = null;
    target.tvHour = null;
    target.tvMinute = null;
    target.tvSecond = null;

    this.target = null;
  }
}
