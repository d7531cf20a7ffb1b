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

    // Each lookup names the field so a missing view can be reported against it.
    target.imageView = Utils.a(source, R.id.img, "field 'imageView'", ImageView.class);
    target.scrollDownView = Utils.a(source, R.id.scroll_view, "field 'scrollDownView'", ScrollDownView.class);
  }
}
