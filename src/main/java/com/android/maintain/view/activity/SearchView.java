/*
 * Screen contract that declares no methods beyond those BaseView provides.
 */
package com.android.maintain.view.activity;

import com.android.maintain.base.BaseView;

public interface SearchView extends BaseView
{
}
