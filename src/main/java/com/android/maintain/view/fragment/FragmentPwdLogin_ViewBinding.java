/*
 * Binds the five views of FragmentPwdLogin by id and clears them on unbind.
 */
package com.android.maintain.view.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.android.maintain.R;
import com.android.maintain.view.constom.MultiEditTextView;

public class FragmentPwdLogin_ViewBinding<T extends FragmentPwdLogin> implements Unbinder {
  protected T target;

  @UiThread
  public FragmentPwdLogin_ViewBinding(T target, View source) {
    // Stored so unbind can null the same fields later.
    this.target = target;

    // Each lookup throws if the id is absent from the source view or the view is of another type;
    // all five must be bound before initViews attaches its listeners.
    target.tvMsg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.tvRegister = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.editPhone = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", MultiEditTextView.class);
    target.editPwd = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", MultiEditTextView.class);
    target.tvLogin = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every bound field so the fragment no longer holds the views.
    target.tvMsg = null;
    target.tvRegister = null;
    target.editPhone = null;
    target.editPwd = null;
    target.tvLogin = null;

    this.target = null;
  }
}
