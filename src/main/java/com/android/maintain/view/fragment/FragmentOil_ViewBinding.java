/*
 * Binds the ten views of FragmentOil by id, including the three ScrollerOilPicker columns, and
 * releases them on unbind.
 */
package com.android.maintain.view.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.android.maintain.R;
import com.android.maintain.view.constom.maintain.ScrollerOilPicker;

public class FragmentOil_ViewBinding<T extends FragmentOil> implements Unbinder {
  protected T target;

  @UiThread
  public FragmentOil_ViewBinding(T target, View source) {
    // Kept so unbind can null the same fields later.
    this.target = target;

    // Each lookup throws if its id is missing from the source view or the view is not the
    // requested type, so a layout change must keep these ids and types.
    target.imgMaintain = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_maintain, "field 'imgMaintain'", ImageView.class);
    target.tvOne = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.tvTwo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.tvThr = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_thr, "field 'tvThr'", TextView.class);
    // The picker fields must be bound before the loadSpecs success callback fills them with items.
    target.selectOne = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.select_one, "field 'selectOne'", ScrollerOilPicker.class);
    target.selectTwo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.select_two, "field 'selectTwo'", ScrollerOilPicker.class);
    target.selectThr = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.select_thr, "field 'selectThr'", ScrollerOilPicker.class);
    // tvLeft and tvRight need RelativeLayout params, since initViews casts their layout params to
    // that type.
    target.tvLeft = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvRight = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // tvCommit must be bound before initViews attaches the click listener.
    target.tvCommit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws; target is nulled only after every field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be released while the fragment object lives on.
    target.imgMaintain = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThr = null;
    target.selectOne = null;
    target.selectTwo = null;
    target.selectThr = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.tvCommit = null;

    this.target = null;
  }
}
