/*
 * Drives account registration. sendCode requests a "reg" verification code and starts the view's
 * countdown on success. register submits the form and, on success, logs the new user in: it sets
 * the push alias to the user id, passes id, name and avatar to CyanLoginHelper, stores uid, token
 * and phone in preferences, and finally shows the user on the view.
 */
package com.android.maintain.presenter;

import android.content.Context;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.maintain.base.BasePresenter;
import com.android.maintain.model.api.LoginHelper;
import com.android.maintain.model.api.CyanLoginHelper;
import com.android.maintain.model.api.RegisterApi;
import com.android.maintain.model.api.RegisterApiImpl;
import com.android.maintain.model.api.SendCodeApi;
import com.android.maintain.model.api.SendCodeApiImpl;
import com.android.maintain.model.entity.UserEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.preference.PreferenceHelper;
import com.android.maintain.view.activity.RegisterView;

public class RegisterPresenter extends BasePresenter<RegisterView> {
    private RegisterApi registerModel;
    private SendCodeApi codeModel;
    /**
     * Login step used after a successful registration, typed as the LoginHelper interface.
     */
    private LoginHelper userStore;

    public RegisterPresenter(RegisterView view) {
        super(view);
        registerModel = new RegisterApiImpl();
        codeModel = new SendCodeApiImpl();
        userStore = new CyanLoginHelper();
    }

    /**
     * Requests a verification code with the "reg" action. The account is created in register.
     */
    public void sendCode(final Context context, String phone) {
        showLoading();
        codeModel.sendCode(context, phone, "reg", new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                if (isViewAttached()) {
                    // The countdown starts only after the server accepts the request, and not at
                    // all if the view has detached.
                    view.startCountdown();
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

    public void register(final Context context, String nickName, String phone, String code, String pwd,
                         String unionId, String imgUrl) {
        // unionId and imgUrl are forwarded unchanged alongside the form fields.
        registerModel.register(context, nickName, phone, code, pwd, unionId, imgUrl, new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                // If the view has detached, nothing is stored, no alias is set and the new user is
                // not logged in locally.
                if (isViewAttached()) {
                    UserEntity entity = response.getItem("list", new UserEntity());

                    if (entity != null) {
                        // Casting the millisecond clock to int keeps only its low 32 bits, so the
                        // sequence number is an arbitrary, possibly negative value that differs
                        // between calls.
                        JPushInterface.setAlias(context, (int) System.currentTimeMillis(), entity.getId());
                        userStore.login(context, entity.getId(), entity.getName(), entity.getAvatar());
                        PreferenceHelper.getInstance().putString(context, "uid", entity.getId());
                        PreferenceHelper.getInstance().putString(context, "token", entity.getToken());
                        PreferenceHelper.getInstance().putString(context, "phone", entity.getPhone());
                        // The view is told last, after the session values are stored.
                        view.showUserInfo(entity);
                    }
                }
            }

            @Override
            public void onError(String message) {
                // There is no hideLoading here; onComplete is relied on to clear it.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }
}
