/*
 * Support-library counterpart of the framework fragment base, with the same lifecycle: the
 * presenter is made in onCreate and again after a view rebuild, views are bound in onCreateView,
 * and initViews runs in onActivityCreated. It has no hidden-state or message handling, and
 * subclasses must provide loadData, which nothing here calls.
 */
package com.android.maintain.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.android.maintain.view.constom.LoadingDialog;

public abstract class BaseSupportFragment<T extends BasePresenter> extends Fragment implements View.OnClickListener {
    private LoadingDialog loadingDialog;

    protected View rootView;
    public T presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onDestroyView nulls the presenter; onCreateView creates it again with the view.
        initPresenter();
    }

    public abstract void initViews();

    public abstract void initPresenter();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the activity's inflater rather than the one passed in, with a null parent, so the
        // root's layout_ attributes are not applied.
        rootView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        ButterKnife.bind(this, rootView);
        // onDestroyView drops the presenter, so a view rebuilt from the back stack needs a new one.
        if (presenter == null) {
            initPresenter();
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
    }

    public void showLoading(DialogInterface.OnCancelListener listener) {
        if (loadingDialog == null) {
            // Built with getActivity(), so the fragment must be attached at the first call; later
            // calls keep the first cancel listener.
            loadingDialog = new LoadingDialog(getActivity(), listener);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
        this.rootView = null;
        this.presenter = null;
    }

    public abstract void loadData();
}
