/*
 * Drives the phone-binding screen through two requests. sendCode asks for a code of type "reg"
 * and, on success, starts the view's countdown. register submits the form with the union id and
 * picture URL. A successful registration parses the UserEntity under "list", sets the push alias,
 * signs in through the login helper and saves uid, token and phone, and only then tells the view.
 * Failures show the server's message as a toast.
 */
package com.android.maintain.presenter;

import android.content.Context;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.maintain.base.BasePresenter;
import com.android.maintain.model.api.CyanLoginHelper;
import com.android.maintain.model.api.LoginHelper;
import com.android.maintain.model.api.RegisterApi;
import com.android.maintain.model.api.RegisterApiImpl;
import com.android.maintain.model.api.SendCodeApi;
import com.android.maintain.model.api.SendCodeApiImpl;
import com.android.maintain.model.entity.UserEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.preference.PreferenceHelper;
import com.android.maintain.view.activity.BindingView;

/**
 * Binds a phone number to a WeChat sign-in: a registration code, then an account registered with
 * the WeChat union id and avatar, signed in as RegisterPresenter does.
 */
public class BindPhonePresenter extends BasePresenter<BindingView> {
    private RegisterApi registerModel = new RegisterApiImpl();
    private SendCodeApi codeModel = new SendCodeApiImpl();
    private LoginHelper userStore = new CyanLoginHelper();

    public BindPhonePresenter(BindingView view) {
        super(view);
    }

    public void sendCode(final Context context, String phone) {
        showLoading();
        codeModel.sendCode(context, phone, "reg", new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                // Loading is hidden on each path (success, error and complete), so whichever
                // callbacks arrive, the spinner goes away.
                hideLoading();
                if (isViewAttached()) {
                    view.startCountdown();
                }
            }

            @Override
            public void onError(String message) {
                hideLoading();
                // The toast uses the captured Context and is shown even when the view has
                // detached.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    public void register(final Context context, String nickName, String phone, String code, String pwd,
                         String unionId, String imgUrl) {
        showLoading();
        registerModel.register(context, nickName, phone, code, pwd, unionId, imgUrl, new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                UserEntity entity = response.getItem("list", new UserEntity());
                // When getItem gives null, nothing is stored and the view is not told; only the
                // loading is hidden.
                if (entity != null) {
                    // The alias is the user id. The int cast of the current milliseconds only
                    // supplies the call's sequence number.
                    JPushInterface.setAlias(context, (int) System.currentTimeMillis(), entity.getId());
                    userStore.login(context, entity.getId(), entity.getName(), entity.getAvatar());
                    // These writes come before onLoggedIn, so whatever the view opens next can
                    // read uid and token through PreferenceHelper.
                    PreferenceHelper.getInstance().putString(context, "uid", entity.getId());
                    PreferenceHelper.getInstance().putString(context, "token", entity.getToken());
                    PreferenceHelper.getInstance().putString(context, "phone", entity.getPhone());
                    if (isViewAttached()) {
                        view.onLoggedIn();
                    }
                }
            }

            @Override
            public void onError(String message) {
                hideLoading();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }
}
