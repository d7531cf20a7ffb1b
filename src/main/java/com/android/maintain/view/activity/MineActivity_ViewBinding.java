/*
 * Binds MineActivity's nine view fields from a root view and clears them again through
 * ButterKnife's Unbinder. Four of these fields are MultiEditTextView inputs. Each lookup fails
 * with the quoted field name when the id is missing or of another class. unbind nulls the same
 * fields and the target, and a second call throws.
 */
package com.android.maintain.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.maintain.R;
import com.android.maintain.view.constom.MultiEditTextView;

public class MineActivity_ViewBinding<T extends MineActivity> implements Unbinder {
    /**
     * Null after unbind, which marks the bindings as cleared.
     */
    protected T target;

    @UiThread
    public MineActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each field is assigned before the activity's init runs, since init registers click
        // listeners on these views.
        target.tvBoy = Utils.findRequiredViewAsType(source, R.id.tv_boy, "field 'tvBoy'", TextView.class);
        target.tvGirl = Utils.findRequiredViewAsType(source, R.id.tv_girl, "field 'tvGirl'", TextView.class);
        target.editNickName = Utils.findRequiredViewAsType(source, R.id.edit_nickname, "field 'editNickName'", MultiEditTextView.class);
        target.layoutAge = Utils.findRequiredViewAsType(source, R.id.layout_age, "field 'layoutAge'", LinearLayout.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", MultiEditTextView.class);
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", MultiEditTextView.class);
        target.editCard = Utils.findRequiredViewAsType(source, R.id.edit_card, "field 'editCard'", MultiEditTextView.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so this guards against clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Reverses the constructor, so the activity holds no views after unbinding.
        target.tvBoy = null;
        target.tvGirl = null;
        target.editNickName = null;
        target.layoutAge = null;
        target.tvAge = null;
        target.editName = null;
        target.editPhone = null;
        target.editCard = null;
        target.tvNext = null;

        this.target = null;
    }
}
