/*
 * Fills BindingActivity's five bound fields from the source view: three MultiEditTextView inputs
 * and the send-code and login TextViews. unbind sets them all back to null.
 */
package com.android.maintain.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.maintain.R;
import com.android.maintain.view.constom.MultiEditTextView;

public class BindingActivity_ViewBinding<T extends 
		BindingActivity> implements Unbinder {
	protected T target;

	@UiThread
	public BindingActivity_ViewBinding(T target, View source) {
		this.target = target;
		// Each lookup needs the id to exist in the layout with the stated type, or binding fails
		// for the whole screen.
		target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", MultiEditTextView.class);
		target.editMsg = Utils.findRequiredViewAsType(source, R.id.edit_msg, "field 'editMsg'", MultiEditTextView.class);
		target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", MultiEditTextView.class);
		target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
		target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// target is cleared at the end of unbind, so calling unbind again throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.editPhone = null;
		target.editMsg = null;
		target.editPwd = null;
		target.tvMsg = null;
		target.tvLogin = null;

		this.target = null;
	}
}
