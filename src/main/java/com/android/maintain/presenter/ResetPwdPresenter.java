/*
 * Handles password reset. resetPassword submits phone, code and new password; on success it toasts
 * a confirmation, clears the stored uid, token and sell_id by writing empty strings, and then
 * tells the view. sendVerificationCode requests a code for whatever action the caller names and
 * starts the view's countdown. Both show loading first and toast the error message on failure.
 */
package com.android.maintain.presenter;

import android.content.Context;

import com.android.maintain.R;
import com.android.maintain.base.BasePresenter;
import com.android.maintain.model.api.ResetPasswordApi;
import com.android.maintain.model.api.ResetPasswordApiImpl;
import com.android.maintain.model.api.SendCodeApi;
import com.android.maintain.model.api.SendCodeApiImpl;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.preference.PreferenceHelper;
import com.android.maintain.util.ToastUtil;
import com.android.maintain.view.activity.ResetPwdView;

public class ResetPwdPresenter extends BasePresenter<ResetPwdView> {
    private ResetPasswordApi passwordModel;
    private SendCodeApi codeModel;

    public ResetPwdPresenter(ResetPwdView view) {
        super(view);
        passwordModel = new ResetPasswordApiImpl();
        codeModel = new SendCodeApiImpl();
    }

    public void resetPassword(final Context context, String phone, String code, String pwd) {
        showLoading();
        // No context is passed to the reset request, unlike the code request below.
        passwordModel.resetPassword(phone, code, pwd, new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                ToastUtil.show(context, R.string.reset_success);
                // The session values are cleared even if the view has already detached, so the
                // user is logged out either way.
                PreferenceHelper.getInstance().putString(context, "uid", "");
                PreferenceHelper.getInstance().putString(context, "token", "");
                PreferenceHelper.getInstance().putString(context, "sell_id", "");
                if (isViewAttached()) {
                    view.onPasswordReset();
                }
            }

            @Override
            public void onError(String message) {
                hideLoading();
                ToastUtil.show(context, message);
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    /**
     * action is forwarded unchanged, so the caller picks the code type, whereas registration
     * always sends "reg".
     */
    public void sendVerificationCode(final Context context, String phone, String action) {
        showLoading();
        codeModel.sendCode(context, phone, action, new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                // startCountdown is called on success, which is when the code has been sent.
                if (isViewAttached()) {
                    view.startCountdown();
                }
            }

            @Override
            public void onError(String message) {
                hideLoading();
                // Only a toast is shown; the countdown is not started.
                ToastUtil.show(context, message);
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }
}
