/*
 * Connects ResetPwdActivity's six annotated view fields to the views in a layout and disconnects
 * them again. The constructor finds each view by id in source, requiring it to exist and have the
 * stated type, and stores it in the target; unbind nulls those fields and drops the target, so a
 * second unbind throws IllegalStateException.
 */
package com.android.maintain.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.maintain.R;
import com.android.maintain.view.constom.MultiEditTextView;

public class ResetPwdActivity_ViewBinding<T extends ResetPwdActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ResetPwdActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The view with id edit_phone is taken as a plain TextView, so any TextView subclass in that
    // slot is accepted.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'tvPhone'", TextView.class);
    target.editMsg = Utils.findRequiredViewAsType(source, R.id.edit_msg, "field 'editMsg'", MultiEditTextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.editNewPwd = Utils.findRequiredViewAsType(source, R.id.edit_new_pwd, "field 'editNewPwd'", MultiEditTextView.class);
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", MultiEditTextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPhone = null;
    target.editMsg = null;
    target.tvMsg = null;
    target.editNewPwd = null;
    target.editPwd = null;
    target.tvLogin = null;

    this.target = null;
  }
}
