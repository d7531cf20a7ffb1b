/*
 * Binds the six views of LocationEditActivity's address form, looked up by id in a source view, to
 * the activity's fields. unbind sets all six fields and its own target back to null. Each lookup
 * fails when the id is missing or the view has another type, so the layout must contain all six.
 * Calling unbind twice throws IllegalStateException because target is null after the first call.
 */
package com.android.maintain.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.maintain.R;
import com.android.maintain.view.constom.MultiEditTextView;

public class LocationEditActivity_ViewBinding<T extends LocationEditActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LocationEditActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", TextView.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", MultiEditTextView.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", MultiEditTextView.class);
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'editAddress'", MultiEditTextView.class);
    target.layoutLocation = Utils.findRequiredViewAsType(source, R.id.layout_location, "field 'layoutLocation'", LinearLayout.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDefault = null;
    target.editName = null;
    target.editPhone = null;
    target.editAddress = null;
    target.layoutLocation = null;
    target.tvCity = null;

    this.target = null;
  }
}
