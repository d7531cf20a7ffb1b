/*
 * Binds the six views of FragmentMsgLogin by id from the inflated layout and clears them again on
 * unbind.
 */
package com.android.maintain.view.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.android.maintain.R;
import com.android.maintain.view.constom.MultiEditTextView;

public class FragmentMsgLogin_ViewBinding<T extends FragmentMsgLogin> implements Unbinder {
  protected T target;

  @UiThread
  public FragmentMsgLogin_ViewBinding(T target, View source) {
    // Kept so unbind can later null the same fields; each findRequiredViewAsType below throws when
    // an id is missing or the view has another type.
    this.target = target;

    // Every field the click handlers use must be bound here before initViews runs.
    target.tvMsg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.editPhone = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", MultiEditTextView.class);
    target.editMsg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edit_msg, "field 'editMsg'", MultiEditTextView.class);
    target.sendMsg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.send_msg, "field 'sendMsg'", TextView.class);
    target.tvLogin = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.tvRegister = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field releases the views, so the fragment holds no view references once
    // unbound.
    target.tvMsg = null;
    target.editPhone = null;
    target.editMsg = null;
    target.sendMsg = null;
    target.tvLogin = null;
    target.tvRegister = null;

    this.target = null;
  }
}
