/*
 * Copies the list, letter selector, selected-letter label and search layout from the source view
 * into BrandListActivity's bound fields. unbind clears them again.
 */
package com.android.maintain.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.maintain.R;
import com.android.maintain.view.constom.LetterSelectorView;

public class BrandListActivity_ViewBinding<T extends 
		com.android.maintain.view.activity.BrandListActivity> implements Unbinder {
	protected T target;

	@UiThread
	public BrandListActivity_ViewBinding(T target, View source) {
		this.target = target;
		// Each view is required, so a missing id or a wrong widget type makes binding throw
		// instead of leaving a null field.
		target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
		target.selectorView = Utils.findRequiredViewAsType(source, R.id.text_letter_selector, "field 'selectorView'", LetterSelectorView.class);
		target.textLetter = Utils.findRequiredViewAsType(source, R.id.text_letter_selected, "field 'textLetter'", TextView.class);
		target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", RelativeLayout.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// unbind nulls target when it finishes, so a repeated call throws IllegalStateException.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.listView = null;
		target.selectorView = null;
		target.textLetter = null;
		target.searchLayout = null;

		this.target = null;
	}

}
