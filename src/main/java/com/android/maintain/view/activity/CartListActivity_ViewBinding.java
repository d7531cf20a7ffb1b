/*
 * Attaches the views of CartListActivity. The constructor looks up each view by id under the given
 * root and assigns it to the matching field, and unbind drops the reference to the activity.
 */
package com.android.maintain.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.maintain.R;
import com.android.maintain.view.constom.RefreshListView;

public class CartListActivity_ViewBinding<T extends CartListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CartListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // field name appears in the error message.
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RefreshListView.class);
        target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
        target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", RelativeLayout.class);
        target.baseLayout = Utils.findRequiredViewAsType(source, R.id.base_right_layout, "field 'baseLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Only the link to the target is cleared; the activity's view fields keep their values.
        this.target = null;
    }

}
