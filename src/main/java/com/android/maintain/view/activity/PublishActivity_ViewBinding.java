/*
 * Connects PublishActivity's eleven view fields to the views in its layout. The constructor looks
 * each id up in the source view with findRequiredViewAsType. That call throws when the view is
 * missing or is not the requested class, so tv_miles must be a MultiEditTextView and edit_content
 * an EditText. unbind sets every field back to null and then drops the target.
 */
package com.android.maintain.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.maintain.R;
import com.android.maintain.view.constom.MultiEditTextView;

public class PublishActivity_ViewBinding<T extends PublishActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PublishActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.layoutTime = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'layoutTime'", LinearLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.layoutNo = Utils.findRequiredViewAsType(source, R.id.layout_no, "field 'layoutNo'", LinearLayout.class);
        target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
        target.tvMiles = Utils.findRequiredViewAsType(source, R.id.tv_miles, "field 'tvMiles'", MultiEditTextView.class);
        target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
        target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", TextView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.layoutType = Utils.findRequiredViewAsType(source, R.id.layout_type, "field 'layoutType'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // This fails when the bindings were already cleared by an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvType = null;
        target.layoutTime = null;
        target.tvTime = null;
        target.layoutNo = null;
        target.tvNo = null;
        target.tvMiles = null;
        target.tvCommit = null;
        target.editContent = null;
        target.tvDefault = null;
        target.img = null;
        target.layoutType = null;

        // After this, unbind cannot be called again, because the guard above throws.
        this.target = null;
    }
}
