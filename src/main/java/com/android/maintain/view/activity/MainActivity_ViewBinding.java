/*
 * Fills MainActivity's ten annotated view fields from the layout under source when constructed.
 * Each lookup throws if its id is missing or has the wrong type, and names the quoted field in the
 * message. tvMaintain and cbProgressBar are checked against their custom view types DownTextView
 * and CBProgressBar. unbind clears all ten fields and then target.
 */
package com.android.maintain.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.maintain.R;
import com.android.maintain.view.constom.CBProgressBar;
import com.android.maintain.view.constom.DownTextView;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    target.tvVehicle = Utils.findRequiredViewAsType(source, R.id.tv_vehicle, "field 'tvVehicle'", TextView.class);
    target.tvFind = Utils.findRequiredViewAsType(source, R.id.tv_find, "field 'tvFind'", TextView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    target.tvMaintain = Utils.findRequiredViewAsType(source, R.id.tv_maintain, "field 'tvMaintain'", DownTextView.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'layoutBottom'", LinearLayout.class);
    // anchorView is a plain View, so it is found without a type cast.
    target.anchorView = Utils.findRequiredView(source, R.id.view, "field 'anchorView'");
    target.layoutPro = Utils.findRequiredViewAsType(source, R.id.layout_pro, "field 'layoutPro'", RelativeLayout.class);
    target.cbProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'cbProgressBar'", CBProgressBar.class);
    target.tvPro = Utils.findRequiredViewAsType(source, R.id.tv_pro, "field 'tvPro'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHome = null;
    target.tvVehicle = null;
    target.tvFind = null;
    target.tvMine = null;
    target.tvMaintain = null;
    target.layoutBottom = null;
    target.anchorView = null;
    target.layoutPro = null;
    target.cbProgressBar = null;
    target.tvPro = null;

    this.target = null;
  }
}
