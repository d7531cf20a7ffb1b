/*
 * Login screen for signing in with a phone number and a password. The phone field starts filled
 * from saved preferences. The login button validates input before handing it to a
 * PhoneLoginPresenter, and success arrives through onLoggedInByPassword, which passes the user to
 * the host. The host must be a LoginActivity, because switching to code login and reporting
 * success both cast to it.
 */
package com.android.maintain.view.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.maintain.R;
import com.android.maintain.base.BaseFragment;
import com.android.maintain.model.entity.UserEntity;
import com.android.maintain.preference.PreferenceHelper;
import com.android.maintain.presenter.PhoneLoginPresenter;
import com.android.maintain.util.CommonUtil;
import com.android.maintain.view.activity.LoginActivity;
import com.android.maintain.view.activity.RegisterActivity;
import com.android.maintain.view.activity.UserView;
import com.android.maintain.view.constom.MultiEditTextView;

public class FragmentPwdLogin extends BaseFragment<PhoneLoginPresenter> implements UserView {

    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.edit_phone)
    MultiEditTextView editPhone;
    @BindView(R.id.edit_pwd)
    MultiEditTextView editPwd;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pwd_login;
    }

    @Override
    public void initViews() {
        // Reads the number saved under the "phone" preference key.
        String phone = PreferenceHelper.getInstance().getString(getActivity(), "phone");
        editPhone.setText(phone);
        tvMsg.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_msg: {
                ((LoginActivity)getActivity()).showMsgLogin();
                break;
            }
            case R.id.tv_login: {
                // Validation order is empty phone, phone format, empty password; each failure
                // shows its own toast and stops before any request.
                if (TextUtils.isEmpty(editPhone.getText().toString())) {
                    Toast.makeText(getActivity(), R.string.hint_phone, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!CommonUtil.isMobileNumber(editPhone.getText().toString())) {
                    Toast.makeText(getActivity(), R.string.error_phone, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(editPwd.getText().toString())) {
                    Toast.makeText(getActivity(), R.string.hint_pwd, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Runs only after all three checks pass; success comes back through onLoggedInByPassword.
                presenter.loginByPassword(getActivity(), editPhone.getText().toString(), editPwd.getText().toString());
                break;
            }
            case R.id.tv_register: {
                Intent intent = new Intent(getActivity(), RegisterActivity.class);
                // Launched from the activity, so the result for request code 10001 goes to the
                // activity, not to this fragment.
                getActivity().startActivityForResult(intent, 10001);
                break;
            }
        }
    }

    /**
     * showMessagePoint, hideMessagePoint, startCountdown and onLoggedInByCode are left empty; this
     * screen acts only on the password-login result.
     */
    @Override
    public void showMessagePoint() {

    }

    @Override
    public void hideMessagePoint() {

    }

    @Override
    public void onLoggedInByPassword(UserEntity user) {
        ((LoginActivity)getActivity()).onLoginSuccess(user);
    }

    @Override
    public void startCountdown() {

    }

    @Override
    public void onLoggedInByCode(UserEntity user) {

    }

    /**
     * showLoading and hideLoading map the presenter's loading calls onto the base fragment's
     * progress dialog.
     */
    @Override
    public void showLoading() {
        showLoading(null);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void initPresenter() {
        // Same presenter type as the code-login screen, created with this fragment as its view.
        presenter = new PhoneLoginPresenter(this);
    }

}
