/*
 * Attaches the four bound views of CityListActivity by looking each up by id under the given root
 * and assigning it to the activity's field. unbind only clears the target reference.
 */
package com.android.maintain.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.maintain.R;
import com.android.maintain.view.constom.LetterSelectorView;

public class CityListActivity_ViewBinding<T extends CityListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CityListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // A missing view, or one of another type, raises an exception naming the quoted field. The
        // header-row views are not handled here.
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
        target.letterSelectorView = Utils.findRequiredViewAsType(source, R.id.text_letter_selector, "field 'letterSelectorView'", LetterSelectorView.class);
        target.textLetter = Utils.findRequiredViewAsType(source, R.id.text_letter_selected, "field 'textLetter'", TextView.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    }

    @Override
    public void unbind() {
        this.target = null;
    }

}
