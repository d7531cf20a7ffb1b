/*
 * Fills FragmentTyre's five view fields from the given root view by id and expected type. It sets
 * them back to null when unbound, so the fragment no longer holds those views.
 */
package com.android.maintain.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.maintain.R;
import com.android.maintain.view.constom.maintain.MaintainLayout;

public class FragmentTyre_ViewBinding<T extends FragmentTyre> implements Unbinder {
  protected T target;

  @UiThread
  public FragmentTyre_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup names its field, so a missing view or one of the wrong class is reported against
    // that field.
    target.imgMaintain = Utils.findRequiredViewAsType(source, R.id.img_maintain, "field 'imgMaintain'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout_maintain, "field 'layout'", MaintainLayout.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A binding can be cleared once; calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgMaintain = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.layout = null;
    target.tvCommit = null;

    this.target = null;
  }
}
