/*
 * Looks up BuildOrderActivity's list, total label and pay button in the source view and stores
 * them in its fields. unbind sets them back to null.
 */
package com.android.maintain.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.maintain.R;

public class BuildOrderActivity_ViewBinding<T extends 
		BuildOrderActivity> implements Unbinder {
	protected T target;

	@UiThread
	public BuildOrderActivity_ViewBinding(T target, View source) {
		this.target = target;
		// Each lookup requires the id to exist with the given type, so a layout change without a
		// matching id breaks binding at once.
		target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
		target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
		target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// Because target is nulled at the end, a second unbind throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.listView = null;
		target.tvCount = null;
		target.tvPay = null;

		this.target = null;
	}
}
