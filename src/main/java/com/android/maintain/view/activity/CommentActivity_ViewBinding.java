/*
 * Attaches three views of CommentActivity by id under the given root, and unbind clears only the
 * target reference. webView and countText are taken from the header instead.
 */
package com.android.maintain.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.maintain.R;
import com.android.maintain.view.constom.RefreshListView;

public class CommentActivity_ViewBinding<T extends CommentActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CommentActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the view is missing or has another type.
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RefreshListView.class);
        target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", TextView.class);
        target.layoutPost = Utils.findRequiredViewAsType(source, R.id.layout_post, "field 'layoutPost'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        this.target = null;
    }

}
