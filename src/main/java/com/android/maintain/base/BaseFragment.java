/*
 * Base for framework fragments that own a presenter. The presenter is created in onCreate and
 * again in onCreateView after onDestroyView has cleared it; views are bound in onCreateView, and
 * initViews runs in onActivityCreated once they exist. Show and hide transitions drive
 * onHiddenChanged, which runs onFirstVisible once and refreshes the message point from the stored
 * "jpush_msg".
 */
package com.android.maintain.base;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.android.maintain.R;
import com.android.maintain.preference.PreferenceHelper;
import com.android.maintain.view.activity.LoginActivity;
import com.android.maintain.view.activity.MsgListActivity;
import com.android.maintain.view.constom.LoadingDialog;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements View.OnClickListener {
    private LoadingDialog loadingDialog;
    /**
     * Never reset, so onFirstVisible runs once per fragment instance, even across view rebuilds.
     */
    private boolean hasLoaded;

    protected View rootView;
    public T presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView creates it again when the view is recreated without a new onCreate.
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
        // With a null parent, the root's layout_ attributes are not applied; the container
        // argument is unused here.
        rootView = inflater.inflate(getLayoutId(), null);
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

    /**
     * When the fragment is shown, runs {@link #onFirstVisible()} the first time and refreshes the message point.
     */
    @Override
    public void onHiddenChanged(boolean isHidden) {
        // onHiddenChanged fires only when a transaction changes the hidden state, so a fragment
        // first added visible runs onFirstVisible only after it is hidden and shown again.
        if (!isHidden) {
            if (!hasLoaded) {
                onFirstVisible();
                hasLoaded = true;
            }
            String msg = PreferenceHelper.getInstance().getString(getActivity(), "jpush_msg");
            // Unlike the activity's check, the point here depends only on the stored message, not
            // on a uid.
            if (!TextUtils.isEmpty(msg)) {
                showMessagePoint();
            } else {
                hideMessagePoint();
            }
        }
    }

    protected void onFirstVisible() {
    }

    public abstract void showMessagePoint();

    public abstract void hideMessagePoint();

    /**
     * Clears "jpush_msg" but does not hide the point itself; the next show through onHiddenChanged
     * hides it.
     */
    protected void openMessages() {
        if (TextUtils.isEmpty(PreferenceHelper.getInstance().getUid(getActivity()))) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().overridePendingTransition(R.anim.login_in_from_bottom, R.anim.bottom_silent);
        } else {
            startActivity(new Intent(getActivity(), MsgListActivity.class));
            PreferenceHelper.getInstance().putString(getActivity(), "jpush_msg", "");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
        this.rootView = null;
        // Nulling both makes the next onCreateView inflate fresh views and call initPresenter
        // again.
        this.presenter = null;
    }
}
