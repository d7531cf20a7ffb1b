/*
 * Links LoginActivity's three annotated view fields to views under source on construction and
 * clears them on unbind. Utils.findRequiredViewAsType throws when an id is missing or has another
 * type, and its message names the quoted field. unbind nulls the fields and then target.
 */
package com.android.maintain.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.maintain.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", RelativeLayout.class);
    target.loginBack = Utils.findRequiredViewAsType(source, R.id.login_back, "field 'loginBack'", ImageView.class);
    target.wxLogin = Utils.findRequiredViewAsType(source, R.id.wx_login, "field 'wxLogin'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutHead = null;
    target.loginBack = null;
    target.wxLogin = null;

    this.target = null;
  }
}
