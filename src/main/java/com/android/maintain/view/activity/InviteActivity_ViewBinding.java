/*
 * Connects InviteActivity's image and scroll views to their fields by looking them up by id in a
 * source view. unbind clears both fields and the binding's own target reference.
 */
package com.android.maintain.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.maintain.R;
import com.android.maintain.view.constom.ScrollDownView;

public class InviteActivity_ViewBinding<T extends InviteActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InviteActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
    target.scrollDownView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollDownView'", ScrollDownView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.scrollDownView = null;

    this.target = null;
  }
}
