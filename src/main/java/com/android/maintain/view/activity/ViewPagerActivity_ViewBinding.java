/*
 * Butter Knife binding that runs on the UI thread. It looks up the pager, the size label and the
 * back image in a source view and writes them into the activity's fields. unbind sets those fields
 * and the stored target to null. Because target is null after the first unbind, a second call
 * throws IllegalStateException.
 */
package com.android.maintain.view.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.maintain.R;

public class ViewPagerActivity_ViewBinding<T extends ViewPagerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ViewPagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPager = null;
    target.tvSize = null;
    target.back = null;

    this.target = null;
  }
}
