/*
 * Holds the view until detachView clears it. showLoading and hideLoading forward only while a view
 * is attached, so callbacks that arrive after the screen is gone skip the view.
 */
package com.android.maintain.base;

public class BasePresenter<T extends BaseView> {
    protected T view;

    public BasePresenter(T view) {
        setView(view);
    }

    public void setView(T view) {
        this.view = view;
    }

    public void detachView() {
        if (view != null) {
            view = null;
        }
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public void showLoading() {
        if (isViewAttached()) {
            view.showLoading();
        }
    }

    public void hideLoading() {
        if (isViewAttached()) {
            view.hideLoading();
        }
    }
}
