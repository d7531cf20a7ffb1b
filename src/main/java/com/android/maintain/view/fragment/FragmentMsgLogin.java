/*
 * Login screen for signing in with a phone number and an SMS code. Clicks are checked locally,
 * then handed to a PhoneLoginPresenter, which answers through the UserView callbacks; only
 * startCountdown and onLoggedInByCode act here. A Handler and the shared countdown field drive a
 * repeating task that locks the send button, and onDestroyView cancels that task. The host
 * activity must be a LoginActivity, because switching to password login and reporting success both
 * cast to it.
 */
package com.android.maintain.view.fragment;

import android.content.Intent;
import android.os.Handler;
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

public class FragmentMsgLogin extends BaseFragment<PhoneLoginPresenter> implements UserView {

    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.edit_phone)
    MultiEditTextView editPhone;
    @BindView(R.id.edit_msg)
    MultiEditTextView editMsg;
    @BindView(R.id.send_msg)
    TextView sendMsg;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;

    /**
     * Created in initViews and cleared of countdownTask in onDestroyView; a Handler built without
     * a Looper binds to the thread that runs initViews.
     */
    private Handler handler;
    /**
     * Seconds left before a new code may be requested; set to 60 by startCountdown and lowered
     * once per tick by countdownTask.
     */
    private int countdown;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_msg_login;
    }

    @Override
    public void initViews() {
        // Prefills the phone field with the number saved under the "phone" preference key.
        String phone = PreferenceHelper.getInstance().getString(getActivity(), "phone");
        editPhone.setText(phone);
        // The handler drives the resend countdown; it must exist before startCountdown posts the
        // countdown task.
        handler = new Handler();
        tvMsg.setOnClickListener(this);
        sendMsg.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_msg: {
                ((LoginActivity)getActivity()).showPwdLogin();
                break;
            }
            case R.id.tv_login: {
                // Checks run in order: empty phone, phone format, then empty code; the first
                // failure shows its toast and returns without contacting the presenter.
                if (TextUtils.isEmpty(editPhone.getText().toString())) {
                    Toast.makeText(getActivity(), R.string.hint_phone, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!CommonUtil.isMobileNumber(editPhone.getText().toString())) {
                    Toast.makeText(getActivity(), R.string.error_phone, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(editMsg.getText().toString())) {
                    Toast.makeText(getActivity(), R.string.hint_msg, Toast.LENGTH_SHORT).show();
                    return;
                }

                presenter.loginByCode(getActivity(), editPhone.getText().toString(), editMsg.getText().toString());
                break;
            }
            case R.id.tv_register: {
                Intent intent = new Intent(getActivity(), RegisterActivity.class);
                // Started from the activity, so the result for request code 10001 goes to the
                // activity's onActivityResult rather than to this fragment.
                getActivity().startActivityForResult(intent, 10001);
                break;
            }
            case R.id.send_msg: {
                if (TextUtils.isEmpty(editPhone.getText().toString())) {
                    Toast.makeText(getActivity(), R.string.hint_phone, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!CommonUtil.isMobileNumber(editPhone.getText().toString())) {
                    Toast.makeText(getActivity(), R.string.error_phone, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Requests the SMS code; the countdown only starts when the presenter calls
                // startCountdown.
                presenter.sendLoginCode(getActivity(), editPhone.getText().toString());
                break;
            }
        }
    }

    /**
     * Left empty, as are hideMessagePoint and onLoggedInByPassword; only the countdown and
     * code-login callbacks do anything in this fragment.
     */
    @Override
    public void showMessagePoint() {
    }

    @Override
    public void hideMessagePoint() {

    }

    @Override
    public void onLoggedInByPassword(UserEntity user) {

    }

    @Override
    public void startCountdown() {
        sendMsg.setEnabled(false);
        sendMsg.setTextColor(getResources().getColor(R.color.text_gray));
        // Tick example: the task posted at once shows 60 and drops countdown to 59; after sixty
        // one-second ticks countdown reaches 0 and the next run restores the button, so the lock
        // lasts about sixty seconds.
        countdown = 60;
        handler.post(countdownTask);
    }

    @Override
    public void onLoggedInByCode(UserEntity user) {
        ((LoginActivity)getActivity()).onLoginSuccess(user);
    }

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
        presenter = new PhoneLoginPresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing countdownTask stops the chain of postDelayed calls, so the task no longer
        // touches sendMsg after the view is gone.
        if (handler != null) {
            handler.removeCallbacks(countdownTask);
        }
    }

    // 验证码重发倒计时，每秒刷新一次
    Runnable countdownTask = new Runnable() {

        @Override
        public void run() {
            // Each positive tick reschedules itself one second later; the zero branch does not
            // repost, which ends the chain.
            if (countdown > 0) {
                sendMsg.setText(countdown + "s后重发");
                countdown --;
                handler.postDelayed(this, 1000);
            } else {
                sendMsg.setText(R.string.send_msg);
                sendMsg.setEnabled(true);
                // getResources needs the fragment attached to a host, so the colour reset is
                // skipped once the fragment has been removed.
                if (isAdded()) {
                    sendMsg.setTextColor(getResources().getColor(R.color.text_blue));
                }
            }
        }

    };
}
