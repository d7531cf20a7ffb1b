/*
 * The code route takes two calls in order: sendLoginCode requests a code and starts the view's
 * countdown, then loginByCode submits the phone and that code. loginByPassword is a single,
 * independent request. Both login calls parse the reply's "list" item into a UserEntity and pass
 * it on only when it is non-null; the presenter itself stores no user. Every request shows loading
 * first, each callback hides it, and failures are toasted through the given context.
 */
package com.android.maintain.presenter;

import android.content.Context;
import android.widget.Toast;

import com.android.maintain.base.BasePresenter;
import com.android.maintain.model.api.LoginByCodeApi;
import com.android.maintain.model.api.LoginByCodeApiImpl;
import com.android.maintain.model.api.LoginByPasswordApi;
import com.android.maintain.model.api.LoginByPasswordApiImpl;
import com.android.maintain.model.api.SendCodeApi;
import com.android.maintain.model.api.SendCodeApiImpl;
import com.android.maintain.model.entity.UserEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.view.activity.UserView;

/**
 * Signs a phone number in, with an SMS code or with a password.
 */
public class PhoneLoginPresenter extends BasePresenter<UserView> {

    /**
     * One model per endpoint and no other state, so loginByCode does not check that sendLoginCode
     * ran.
     */
    private LoginByPasswordApi passwordLoginModel = new LoginByPasswordApiImpl();
    private SendCodeApi codeModel = new SendCodeApiImpl();
    private LoginByCodeApi codeLoginModel = new LoginByCodeApiImpl();

    public PhoneLoginPresenter(UserView view) {
        super(view);
    }

    /**
     * Asks for a code for the number with purpose "login"; success starts the view's resend countdown,
     * and nobody is logged in yet.
     */
    public void sendLoginCode(final Context context, String tel) {
        showLoading();
        // The number is sent as given, with no format check here.
        codeModel.sendCode(context, tel, "login", new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                if(isViewAttached()) {
                    // Starts only on success and while the view is attached; a failed send only
                    // shows the server message.
                    view.startCountdown();
                }
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    /**
     * Logs in with a code and sends the returned user to onLoggedInByCode.
     */
    public void loginByCode(final Context context, String phone, String code) {
        showLoading();
        codeLoginModel.loginByCode(context, phone, code, new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                if (isViewAttached()) {
                    // getItem fills the given UserEntity from "list". When it returns null, no
                    // view method runs, so the view sees neither a login nor an error.
                    UserEntity user = response.getItem("list",
                            new UserEntity());
                    if (user != null) {
                        view.onLoggedInByCode(user);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    /**
     * Logs in by password and sends the result to onLoggedInByPassword rather than onLoggedInByCode.
     */
    public void loginByPassword(final Context context, String phone, String pwd) {
        showLoading();
        // phone and pwd pass to LoginByPasswordApi unchanged; nothing here checks them for
        // emptiness.
        passwordLoginModel.loginByPassword(context, phone, pwd, new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                if (isViewAttached()) {
                    UserEntity user = response.getItem("list",
                            new UserEntity());
                    if (user != null) {
                        // As in loginByCode, a null entity ends the request with loading hidden
                        // and no view call.
                        view.onLoggedInByPassword(user);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }
}
