/*
 * Lets a presenter show and hide a screen's loading indicator.
 */
package com.android.maintain.base;

public interface BaseView {
    void showLoading();

    void hideLoading();
}
