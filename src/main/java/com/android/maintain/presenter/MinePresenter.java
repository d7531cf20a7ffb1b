/*
 * Loads and edits the current user's profile through one UserInfoUpdate call with eight string
 * slots: loadMine fills the second slot with the uid, and updateMine fills slots three to eight
 * with the edited fields. After a successful edit, the stored login may be rewritten through
 * LoginHelper before the view is told the update finished.
 */
package com.android.maintain.presenter;

import android.content.Context;

import com.android.maintain.base.BasePresenter;
import com.android.maintain.model.api.CyanLoginHelper;
import com.android.maintain.model.api.LoginHelper;
import com.android.maintain.model.api.UserInfoUpdate;
import com.android.maintain.model.api.UserInfoUpdateImpl;
import com.android.maintain.model.entity.MineEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.preference.PreferenceHelper;
import com.android.maintain.util.ToastUtil;
import com.android.maintain.view.activity.MineView;

public class MinePresenter extends BasePresenter<MineView> {

    private UserInfoUpdate mineModel = new UserInfoUpdateImpl();
    private LoginHelper userStore = new CyanLoginHelper();

    public MinePresenter(MineView view) {
        super(view);
    }

    public void loadMine(final Context context, String uid) {
        showLoading();
        mineModel.updateUserInfo(context, "", uid, "", "", "", "", "", "",
                new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                if (isViewAttached()) {
                    // A null parsed entity means showMine is not called.
                    MineEntity mine = response.getItem("list",
                            new MineEntity());
                    if (mine != null) {
                        view.showMine(mine);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                ToastUtil.show(context, msg);
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    public void updateMine(final Context context, final String uid, String mobile, String sex,
                           final String name, String birthday, String company, final String avatar, final String old) {
        showLoading();
        // mobile, sex, birthday and company go only to the server; name and avatar are also kept
        // for the login refresh below.
        mineModel.updateUserInfo(context, "", "", uid, mobile, sex, name, birthday, company,
                new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                // The login uses the uid stored in preferences, not the new uid argument.
                String currentUid = PreferenceHelper.getInstance().getUid(context);
                // old must not be null. The login is refreshed only when the uid changed, e.g. old
                // "a" and uid "b"; when the uids are equal, a new name or avatar is not written to
                // the stored login.
                if (!old.equals(uid)) {
                    userStore.login(context, currentUid, name, avatar);
                }
                if (isViewAttached()) {
                    view.onMineUpdated();
                }
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                ToastUtil.show(context, msg);
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }
}
