/*
 * Connects PreferentialActivity's tab strip and pager fields to the views in its layout, and
 * clears them on unbind. Both lookups use findRequiredViewAsType, so each id must exist in the
 * layout with a compatible type. A second call to unbind throws.
 */
package com.android.maintain.view.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.maintain.R;
import com.android.maintain.view.constom.tablayout.SlidingTabLayout;

public class PreferentialActivity_ViewBinding<T extends PreferentialActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PreferentialActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'slidingTabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // This fails when unbind has already run once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.slidingTabLayout = null;
        target.viewPager = null;

        // Clearing target releases the activity so the binding cannot be reused.
        this.target = null;
    }
}
