/*
 * Connects RegisterActivity's six annotated view fields to the views in a layout and disconnects
 * them again. The constructor looks each view up by id in source, requiring it to exist and have
 * the stated type, and stores it in the target's field; unbind sets the same fields to null and
 * then drops the target, so a second unbind throws IllegalStateException.
 */
package com.android.maintain.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.maintain.R;
import com.android.maintain.view.constom.MultiEditTextView;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RegisterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name appears only in the error raised when the id is missing or the view
    // has the wrong type.
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", MultiEditTextView.class);
    target.editMsg = Utils.findRequiredViewAsType(source, R.id.edit_msg, "field 'editMsg'", MultiEditTextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", MultiEditTextView.class);
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", MultiEditTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editPhone = null;
    target.editMsg = null;
    target.tvMsg = null;
    target.tvRegister = null;
    target.editName = null;
    target.editPwd = null;

    this.target = null;
  }
}
