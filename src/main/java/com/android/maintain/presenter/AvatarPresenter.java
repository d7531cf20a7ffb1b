/*
 * Changes the user's profile picture through a chain of requests: uploadAvatar fetches a Qiniu
 * upload token, QiniuUploader sends the file, saveAvatar writes the returned URL with
 * UserInfoUpdate, and loadProfile refetches the profile to refresh the stored login in
 * LoginHelper. Each step starts only from the previous step's success callback, so any failure
 * ends the chain. loadAvatar and loadProfile reuse the same updateUserInfo call and differ only in
 * which argument slot they fill.
 */
package com.android.maintain.presenter;

import android.content.Context;
import android.widget.Toast;

import com.android.maintain.R;
import com.android.maintain.base.BasePresenter;
import com.android.maintain.model.api.CyanLoginHelper;
import com.android.maintain.model.api.LoginHelper;
import com.android.maintain.model.api.QiniuTokenApi;
import com.android.maintain.model.api.QiniuTokenApiImpl;
import com.android.maintain.model.api.UserInfoUpdate;
import com.android.maintain.model.api.UserInfoUpdateImpl;
import com.android.maintain.model.entity.MineEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.preference.PreferenceHelper;
import com.android.maintain.util.QiniuUploader;
import com.android.maintain.util.ToastUtil;
import com.android.maintain.view.fragment.MineFragmentView;

import java.io.File;

public class AvatarPresenter extends BasePresenter<MineFragmentView> {

    /**
     * Supplies the upload token; the other two fields cover the profile write and the stored
     * login.
     */
    private QiniuTokenApi uploadModel = new QiniuTokenApiImpl();
    private UserInfoUpdate userModel = new UserInfoUpdateImpl();
    private LoginHelper userStore = new CyanLoginHelper();

    public AvatarPresenter(MineFragmentView view) {
        super(view);
    }

    /**
     * Runs two loading phases: one around the token request and a second, opened in onSuccess,
     * around the upload. If the view has detached when the token arrives, no upload starts.
     */
    public void uploadAvatar(final Context context, final File file) {
        showLoading();
        uploadModel.loadQiniuToken(new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                if (isViewAttached()) {
                    showLoading();
                    // The token is the reply's "list" string and goes to the uploader with the
                    // file, the fixed 1 and the context.
                    String token = response.getString("list");
                    QiniuUploader.getInstance().upload(new QiniuUploader.UploadCallback() {
                        @Override
                        public void onUploadSuccess(File tmp, String url) {
                            // The URL becomes the avatar, and the file handed back by the
                            // uploader, not the argument, is what the view is later shown.
                            hideLoading();
                            // saveAvatar reads the profile once the new avatar is stored.
                            saveAvatar(context, url, tmp);
                        }

                        @Override
                        public void onUploadFailure(String msg) {
                            // Only the fixed up_photo_fail string is shown; the uploader's msg is
                            // not.
                            hideLoading();
                            ToastUtil.show(context, R.string.up_photo_fail);
                        }
                    }, token, file, 1, context);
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
     * The uploaded picture's URL goes in the first argument slot, which this call uses as the avatar field.
     */
    public void saveAvatar(final Context context, String avatarUrl, final File file) {
        // The view gets the local file at once. loadProfile is then called even when the view is
        // detached, because it touches only the stored login.
        showLoading();
        userModel.updateUserInfo(context, avatarUrl, "", "", "", "", "", "", "",
                new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                if (isViewAttached()) {
                    view.showAvatar(file);
                }
                loadProfile(context);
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

    public void loadAvatar(final Context context, String uid) {
        // Only the second slot is filled, with the uid. The list's "avatar" field goes to the
        // String overload of showAvatar, while saveAvatar uses the File one. No loading is shown
        // first, yet every callback hides it.
        userModel.updateUserInfo(context, "", uid, "", "", "", "", "", "",
                new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                if (isViewAttached()) {
                    String avatar = response.getListString("avatar");
                    view.showAvatar(avatar);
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

    public void loadProfile(final Context context) {
        // Puts the literal "get" in the second slot, where loadAvatar puts a uid.
        userModel.updateUserInfo(context, "", "get", "", "", "", "", "", "",
                new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                // A reply with no "list" item leaves the login as it is.
                MineEntity entity = response.getItem("list", new MineEntity());
                // The uid for the login comes from stored preferences, not the reply; the name and
                // avatar come from the parsed entity.
                String uid = PreferenceHelper.getInstance().getUid(context);
                if (entity != null) {
                    userStore.login(context, uid, entity.getName(), entity.getAvatar());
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
