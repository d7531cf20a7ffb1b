/*
 * Looks up the tv_version view in the given source view and stores it in AboutActivity's
 * tvVersion. unbind clears that field and the stored target.
 */
package com.android.maintain.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.maintain.R;

public class AboutActivity_ViewBinding<T extends 
		AboutActivity> implements Unbinder {
	protected T target;

	@UiThread
	public AboutActivity_ViewBinding(T target, View source) {
		this.target = target;
		// Fails immediately if the layout has no tv_version view or if that view is not a
		// TextView.
		target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// target is nulled at the end of unbind, so a second unbind call throws here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tvVersion = null;

		this.target = null;
	}
}
