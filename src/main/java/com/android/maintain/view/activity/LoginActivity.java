/*
 * Hosts the login screen. A password page and a message-login page are stacked in one container
 * and swapped by hide/show with card-flip animations. There is also a WeChat path. startWxLogin
 * puts a callback on the static WXEntryActivity.callback and sends an auth request. The returned
 * code goes through WeChatAuthHelper to a unionId, then through thirdLoginApi.thirdLogin. A found
 * user reaches onLoginSuccess, which stores the session in preferences, sets result 200 and
 * finishes. No user sends the WeChat profile to BindingActivity. adjustHeadLayout both sizes the
 * header and creates thirdLoginApi and the click listeners, so it must run in onCreate before any
 * click.
 */
package com.android.maintain.view.activity;

import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.android.maintain.R;
import com.android.maintain.base.BaseActivity;
import com.android.maintain.model.api.CyanLoginHelper;
import com.android.maintain.model.api.ThirdLoginApi;
import com.android.maintain.model.api.ThirdLoginApiImpl;
import com.android.maintain.model.entity.UserEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.preference.PreferenceHelper;
import com.android.maintain.util.CommonUtil;
import com.android.maintain.util.StatusBarUtils;
import com.android.maintain.util.ToastUtil;
import com.android.maintain.util.WeChatAuthHelper;
import com.android.maintain.view.fragment.FragmentMsgLogin;
import com.android.maintain.view.fragment.FragmentPwdLogin;
import com.android.maintain.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class LoginActivity extends BaseActivity {

    /**
     * Message-login page: built anew in every onCreate, added under tag "msg" and hidden until
     * showMsgLogin runs.
     */
    private FragmentMsgLogin msgLoginFragment;

    private FragmentPwdLogin pwdLoginFragment;


    @BindView(R.id.layout_head)
    RelativeLayout layoutHead;

    @BindView(R.id.login_back)
    ImageView loginBack;

    @BindView(R.id.wx_login)
    ImageView wxLogin;

    /**
     * Set only in adjustHeadLayout and read only inside the WeChat callback, so it is null until
     * onCreate has finished.
     */
    private ThirdLoginApi thirdLoginApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both pages are built fresh even when the activity is restored, which is why the restored
        // copies with the same tags are removed first.
        pwdLoginFragment = new FragmentPwdLogin();
        msgLoginFragment = new FragmentMsgLogin();
        FragmentTransaction trans = getFragmentManager().beginTransaction();
        if (savedInstanceState != null) {
            // The pages the system restored give way to the new ones, so none is stacked twice.
            trans.remove(getFragmentManager().findFragmentByTag("pwd"));
            trans.remove(getFragmentManager().findFragmentByTag("msg"));
        }
        // Both pages share R.id.layout_content and stay attached; switching later only toggles
        // visibility, so each page keeps its views while hidden.
        trans.add(R.id.layout_content, pwdLoginFragment, "pwd");
        trans.add(R.id.layout_content, msgLoginFragment, "msg");
        trans.hide(msgLoginFragment);
        trans.show(pwdLoginFragment);
        trans.commit();
        // Beyond the header size, this call also creates thirdLoginApi and registers the back and
        // WeChat click listeners.
        adjustHeadLayout();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * 显示账号密码登录页面
     */
    public void showPwdLogin() {
        FragmentTransaction transaction =
                getFragmentManager().beginTransaction();
        // The four animators are passed in the reverse order of showMsgLogin, so the card flips
        // back the way it came.
        transaction.setCustomAnimations(R.animator.card_flip_right_in,
                R.animator.card_flip_right_out,
                R.animator.card_flip_left_in,
                R.animator.card_flip_left_out);
        transaction.hide(msgLoginFragment);
        transaction.show(pwdLoginFragment);
        transaction.commit();
    }

    /**
     * 显示短信登录页面
     */
    public void showMsgLogin() {
        FragmentTransaction transaction =
                getFragmentManager().beginTransaction();
        // Mirror of showPwdLogin: the left and right flip animators swap places so this switch
        // turns the card the other way.
        transaction.setCustomAnimations(R.animator.card_flip_left_in,
                R.animator.card_flip_left_out,
                R.animator.card_flip_right_in,
                R.animator.card_flip_right_out);
        transaction.hide(pwdLoginFragment);
        transaction.show(msgLoginFragment);
        transaction.commit();
    }

    @Override
    public void setUnreadState(int position) {

    }

    /**
     * 调整头部背景的大小
     */
    private void adjustHeadLayout() {
        // The light status-bar mode is set before the header is measured against the status bar
        // height.
        StatusBarUtils.setStatusBarLightMode(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutHead.getLayoutParams();
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        int height;
        // From M on, the header runs under the status bar: top padding pushes its content down and
        // the full height stays. Height is the screen width times 571/750. Before M the status bar
        // height is subtracted instead. Example: width 1080 and status bar 72 give 822 on M and
        // later, and (int)750.24 = 750 before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            layoutHead.setPadding(0, statusBarHeight, 0, 0);
            height = (int) (getResources().getDisplayMetrics().widthPixels * 571f / 750f);
        }else {
            height = (int) (getResources().getDisplayMetrics().widthPixels * 571f / 750f - statusBarHeight);
        }
        layoutParams.height = height;
        layoutHead.setLayoutParams(layoutParams);

        // Creating the API here ties it to onCreate, the only caller of adjustHeadLayout.
        thirdLoginApi = new ThirdLoginApiImpl();
        loginBack.setOnClickListener(this);
        wxLogin.setOnClickListener(this);
    }

    /**
     * Shared end of every successful login: a toast, the CyanLoginHelper login, the push alias,
     * then four preference keys. The keys are uid, phone, token and sell_id. The code then sets
     * result 200 and finishes.
     */
    public void onLoginSuccess(UserEntity data) {
        ToastUtil.show(getApplicationContext(), R.string.login_success);
        new CyanLoginHelper().login(this, data.getId(), data.getName(), data.getAvatar());
        // The JPush sequence number is the current time cast to int, keeping only its low 32 bits,
        // so it may be negative. The alias is the user id.
        JPushInterface.setAlias(getApplicationContext(), (int) System.currentTimeMillis(), data.getId());
        PreferenceHelper.getInstance().putString(getApplicationContext(), "uid", data.getId());
        PreferenceHelper.getInstance().putString(getApplicationContext(), "phone", data.getPhone());
        PreferenceHelper.getInstance().putString(getApplicationContext(), "token", data.getToken());
        PreferenceHelper.getInstance().putString(getApplicationContext(), "sell_id", data.getSid());
        // MainActivity.onActivityResult checks for 200 together with its request code 500 to open
        // the mine tab.
        setResult(200);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.login_back:
                // Any non-empty "close" extra brings MainActivity forward before this screen
                // closes. The back key in onKeyDown needs the exact value "close" and sends an
                // exit flag instead.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("close"))) {
                    startActivity(new Intent(this, MainActivity.class));
                }
                finish();
                break;
            case R.id.wx_login:
                // Without WeChat installed, only a notice toast is shown and no loading dialog is
                // opened.
                if (CommonUtil.isWxInstalled(this)) {
                    startWxLogin();
                }else {
                    ToastUtil.show(this, R.string.wx_install_notice);
                }
                break;

        }
    }

    private void startWxLogin() {
        // The null is cast to pick the OnCancelListener overload. Every callback path below
        // dismisses this dialog.
        showLoading((DialogInterface.OnCancelListener) null);
        // A static field: each startWxLogin replaces the previous callback, and the anonymous
        // class keeps a reference to this activity.
        WXEntryActivity.callback = new WXEntryActivity.WXShareCallback() {
            @Override
            public void onResult(String code) {
                WeChatAuthHelper authHelper = new WeChatAuthHelper(new WeChatAuthHelper.LoginCallback() {
                    @Override
                    public void onSuccess(final String nickName, final String imgUrl, final String unionId) {

                        thirdLoginApi.thirdLogin(unionId, new RequestListener() {
                            @Override
                            public void onSuccess(ApiResponse apiResponse) {
                                dismissLoadingDialog();
                                // A null item means the unionId has no account yet. The nickname,
                                // avatar URL and unionId then go to BindingActivity so the user
                                // can link one.
                                UserEntity data = apiResponse.getItem("list", new UserEntity());
                                if (data != null) {
                                    onLoginSuccess(data);
                                }else {
                                    // 未绑定->绑定页面
                                    Intent intent = new Intent(LoginActivity.this, BindingActivity.class);
                                    intent.putExtra("nickName", nickName);
                                    intent.putExtra("imgUrl", imgUrl);
                                    intent.putExtra("unionId", unionId);
                                    // Request code 10001 is matched in onActivityResult, which
                                    // closes this screen only on result 20001.
                                    startActivityForResult(intent, 10001);
                                }
                            }

                            @Override
                            public void onError(String message) {
                                dismissLoadingDialog();
                                ToastUtil.show(getApplicationContext(), message);
                            }

                            // Clears the dialog and shows the network-error toast whenever the
                            // request reports completion.
                            @Override
                            public void onComplete() {
                                dismissLoadingDialog();
                                ToastUtil.show(getApplicationContext(), R.string.net_work_error);
                            }
                        });
                    }

                    @Override
                    public void onFailure() {
                        dismissLoadingDialog();
                        ToastUtil.show(getApplicationContext(), R.string.login_err);
                    }
                });
                // Exchanges the code for the user's profile; the result arrives in onSuccess or
                // onFailure above.
                authHelper.requestAccessToken(code);
            }

            @Override
            public void onCancel() {
                dismissLoadingDialog();
            }
        };

        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        // A WeChat auth request with scope snsapi_userinfo, which covers the user's profile. The
        // state is the current time in milliseconds as a string.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = System.currentTimeMillis() + "";
        api.sendReq(req);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed binding (20001 for request 10001) closes login. Any other result leaves
        // the user on this screen.
        if (requestCode == 10001 && resultCode == 20001) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // For the exact extra "close", MainActivity is started with exit=true. Its onNewIntent
        // finishes on that flag when it receives the intent. The key still goes on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            String close = getIntent().getStringExtra("close");
            if ("close".equals(close)) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("exit", true);
                startActivity(intent);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Every close of this screen takes the slide-down animation, including after login,
        // binding or the back button.
        super.finish();
        overridePendingTransition(R.anim.bottom_silent,R.anim.login_out_from_bottom);
    }
}
