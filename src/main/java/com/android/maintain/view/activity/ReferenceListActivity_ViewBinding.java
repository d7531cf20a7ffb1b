/*
 * Connects ReferenceListActivity's list field to the RefreshListView in its layout, and clears it
 * on unbind. The lookup throws when the view is missing or has a different type. A second unbind
 * throws.
 */
package com.android.maintain.view.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.maintain.R;
import com.android.maintain.view.constom.RefreshListView;

public class ReferenceListActivity_ViewBinding<T extends ReferenceListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ReferenceListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RefreshListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // This fails when unbind has already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.listView = null;

        this.target = null;
    }
}
