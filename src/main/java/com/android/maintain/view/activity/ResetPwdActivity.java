/*
 * Resets the password for the phone number saved in preferences under the key phone, using
 * ResetPwdPresenter for the code request and the reset call and receiving results through
 * ResetPwdView. The stored phone is shown in tvPhone and sent with both requests. A CountDownTimer
 * kept in countDownTimer locks the send-code view while it runs and is cancelled in onDestroy.
 */
package com.android.maintain.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.maintain.R;
import com.android.maintain.base.BaseActivity;
import com.android.maintain.preference.PreferenceHelper;
import com.android.maintain.presenter.ResetPwdPresenter;
import com.android.maintain.util.ToastUtil;
import com.android.maintain.view.constom.MultiEditTextView;

/**
 * 重置密码
 */

public class ResetPwdActivity extends BaseActivity<ResetPwdPresenter> implements ResetPwdView {
    @BindView(R.id.edit_phone)
    TextView tvPhone;
    @BindView(R.id.edit_msg)
    MultiEditTextView editMsg;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.edit_new_pwd)
    MultiEditTextView editNewPwd;
    @BindView(R.id.edit_pwd)
    MultiEditTextView editPwd;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ResetPwdPresenter(this);
        initViews();
    }

    public void initViews() {
        setLeftButton(R.drawable.black_back, "",true);
        setTitle(R.string.reset_pwd);
        String phone = PreferenceHelper.
                getInstance().getString(getApplicationContext(), "phone");
        tvPhone.setText(phone);
        tvMsg.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_msg:
                // There is no local check on this path: the displayed phone goes straight to the
                // presenter with the purpose string forget.
                presenter.sendVerificationCode(getApplicationContext(),tvPhone.getText().toString(),"forget");
                break;
            case R.id.tv_login:
                // The checks stop at the first failure with a toast: code, new password, confirm
                // password, then the two passwords must match exactly, so abc123 and abc124 are
                // rejected.
                if (TextUtils.isEmpty(editMsg.getText().toString())) {
                    ToastUtil.show(this, R.string.hint_msg);
                    break;
                }
                if (TextUtils.isEmpty(editNewPwd.getText().toString())) {
                  ToastUtil.show(this, "请输入新密码");
                    break;
                }
                if (TextUtils.isEmpty(editPwd.getText().toString())) {
                    ToastUtil.show(this,"请输入确认密码");
                    break;
                }
                if (!TextUtils.equals(editPwd.getText().toString(), editNewPwd.getText().toString())) {
                    ToastUtil.show(this,"两次输入的密码不一致");
                    break;
                }
                // The two password fields were just checked equal, so sending editPwd carries the
                // new password.
                presenter.resetPassword(getApplicationContext(),tvPhone.getText().toString(),
                        editMsg.getText().toString(),editPwd.getText().toString());
                break;
            case R.id.base_left_layout:
                finish();
                break;
        }
    }

    /**
     * Counts down 61 seconds in one-second ticks. The label is millisUntilFinished divided by 1000
     * with truncation, so a tick with 59,980 ms left reads 59s; onFinish restores the original
     * text, colour and enabled state.
     */
    @Override
    public void startCountdown() {
        tvMsg.setEnabled(false);
        tvMsg.setTextColor(getResources().getColor(R.color.text_gray));
        countDownTimer = new CountDownTimer(61*1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvMsg.setText(millisUntilFinished/1000+"s");
            }

            @Override
            public void onFinish() {
                tvMsg.setEnabled(true);
                tvMsg.setTextColor(getResources().getColor(R.color.text_blue));
                tvMsg.setText(R.string.send_msg);
            }
        };
        countDownTimer.start();
    }

    /**
     * After a successful reset it opens LoginActivity with the close extra, plays the bottom
     * slide-in animation and finishes this screen.
     */
    @Override
    public void onPasswordReset() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("close","close");
        startActivity(intent);
        overridePendingTransition(R.anim.login_in_from_bottom,
                R.anim.bottom_silent);
        finish();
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
    public void setUnreadState(int id) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls against the views once the activity
        // is destroyed; the field is null if no countdown was started.
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
    }
}
