/*
 * Binds MsgListActivity's single RefreshListView field from a root view for ButterKnife and clears
 * it in unbind. The lookup fails if list_view is missing or is not a RefreshListView, and a second
 * unbind throws.
 */
package com.android.maintain.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.maintain.R;
import com.android.maintain.view.constom.RefreshListView;

public class MsgListActivity_ViewBinding<T extends MsgListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MsgListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RefreshListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.listView = null;

        this.target = null;
    }
}
