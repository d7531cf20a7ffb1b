/*
 * Binds MaintainActivity's eleven view fields from a root view and clears them again, implementing
 * ButterKnife's Unbinder. The constructor fills each field with findRequiredViewAsType, which
 * fails when an id is missing or its view is of a different class. unbind nulls the same fields
 * and forgets the target, so it may run only once per binding.
 */
package com.android.maintain.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.maintain.R;

public class MaintainActivity_ViewBinding<T extends MaintainActivity> implements Unbinder {
    /**
     * Activity whose fields are bound. It is null after unbind, which is how a second unbind is
     * detected.
     */
    protected T target;

    @UiThread
    public MaintainActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when the lookup fails.
        target.imgMaintain = Utils.findRequiredViewAsType(source, R.id.img_maintain, "field 'imgMaintain'", ImageView.class);
        target.tvSpecifications = Utils.findRequiredViewAsType(source, R.id.tv_specifications, "field 'tvSpecifications'", TextView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvLabelOne = Utils.findRequiredViewAsType(source, R.id.tv_label_one, "field 'tvLabelOne'", TextView.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
        target.tvLabelTwo = Utils.findRequiredViewAsType(source, R.id.tv_label_two, "field 'tvLabelTwo'", TextView.class);
        target.tvLabelThree = Utils.findRequiredViewAsType(source, R.id.tv_label_three, "field 'tvLabelThree'", TextView.class);
        target.layoutNone = Utils.findRequiredViewAsType(source, R.id.layout_none, "field 'layoutNone'", RelativeLayout.class);
        target.layoutVehicle = Utils.findRequiredViewAsType(source, R.id.layout_vehicle, "field 'layoutVehicle'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target null and throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every bound field leaves the activity holding no references into its view tree
        // once unbinding is done.
        target.imgMaintain = null;
        target.tvSpecifications = null;
        target.img = null;
        target.tvName = null;
        target.tvDesc = null;
        target.tvLabelOne = null;
        target.tvLabel = null;
        target.tvLabelTwo = null;
        target.tvLabelThree = null;
        target.layoutNone = null;
        target.layoutVehicle = null;

        this.target = null;
    }
}
