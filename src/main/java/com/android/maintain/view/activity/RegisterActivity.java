/*
 * Collects a nickname, phone number, SMS code and password for a new account and hands them to
 * RegisterPresenter, which reports back through the RegisterView methods implemented here. Clicks
 * on the send-code and register views are checked locally first, so the presenter only receives
 * non-empty input with a phone number that CommonUtil.isMobileNumber accepts. A Handler-driven
 * countdown, sharing its state through secondsLeft, disables the send-code view while it runs, and
 * onDestroy removes any pending step.
 */
package com.android.maintain.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.maintain.R;
import com.android.maintain.base.BaseActivity;
import com.android.maintain.model.entity.UserEntity;
import com.android.maintain.presenter.RegisterPresenter;
import com.android.maintain.util.CommonUtil;
import com.android.maintain.view.constom.MultiEditTextView;

/**
 * 注册账号
 */

public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterView {
    @BindView(R.id.edit_phone)
    MultiEditTextView editPhone;
    @BindView(R.id.edit_msg)
    MultiEditTextView editMsg;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_register)
    TextView tvRegister;

    @BindView(R.id.edit_name)
    MultiEditTextView editName;
    @BindView(R.id.edit_pwd)
    MultiEditTextView editPwd;
    /**
     * Seconds still shown on the send-code view; set to 60 by startCountdown and lowered by one on
     * each countDownTask run until it reaches zero.
     */
    private int secondsLeft;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new RegisterPresenter(this);
        initViews();
    }

    public void initViews() {
        setLeftButton(R.drawable.black_back, "",true);
        setTitle(R.string.register);
        // The Handler is created on the main thread, so countDownTask runs on the UI thread and
        // may update tvMsg; onDestroy cancels through this same instance.
        handler = new Handler();
        tvMsg.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
    }

    /**
     * Nothing in this class calls this; it is the RegisterView hook for the resend timer. The
     * first countDownTask run shows 60, and after 60 one-second steps the 61st run restores the
     * label and re-enables the view.
     */
    @Override
    public void startCountdown() {
        tvMsg.setEnabled(false);
        tvMsg.setTextColor(getResources().getColor(R.color.text_gray));
        secondsLeft = 60;
        handler.post(countDownTask);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The phone must be non-empty and pass CommonUtil.isMobileNumber before
            // presenter.sendCode is called; each failed check shows its own toast and stops.
            case R.id.tv_msg:
                if (TextUtils.isEmpty(editPhone.getText().toString())){
                    Toast.makeText(this,R.string.hint_phone,Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!CommonUtil.isMobileNumber(editPhone.getText().toString())){
                    Toast.makeText(this,R.string.error_phone,Toast.LENGTH_SHORT).show();
                    break;
                }
                presenter.sendCode(getApplicationContext(), editPhone.getText().toString());
                break;
            case R.id.tv_register://注册
                if (TextUtils.isEmpty(editName.getText().toString())){
                    Toast.makeText(this,R.string.hint_nickname,Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(editPhone.getText().toString())){
                    Toast.makeText(this,R.string.hint_phone,Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!CommonUtil.isMobileNumber(editPhone.getText().toString())){
                    Toast.makeText(this,R.string.error_phone,Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(editMsg.getText().toString())){
                    Toast.makeText(this,R.string.hint_msg,Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(editPwd.getText().toString())){
                    Toast.makeText(this,R.string.hint_pwd,Toast.LENGTH_SHORT).show();
                    break;
                }
                // The checks stop at the first failure, so only one toast appears; a
                // five-character password such as 12345 passes the empty check but is rejected
                // here.
                if (editPwd.getText().toString().length()<6){
                    Toast.makeText(this,R.string.hint_pwd_label,Toast.LENGTH_SHORT).show();
                    break;
                }
                presenter.register(this,editName.getText().toString(),editPhone.getText().toString(),
                        editMsg.getText().toString(),editPwd.getText().toString(),"","");
                break;
            case R.id.base_left_layout:
                finish();
                break;
        }
    }

    /**
     * After a successful registration it opens MineActivity, sets result code 20001 for the
     * activity that started this one, and closes this screen.
     */
    @Override
    public void showUserInfo(UserEntity entity) {
        Intent intent = new Intent(this, MineActivity.class);
        startActivity(intent);
        setResult(20001);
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
        return R.layout.activity_register;
    }

    /**
     * Each run either shows the remaining seconds and reposts itself one second later, or, once
     * secondsLeft is zero, restores the send-code text, colour and enabled state.
     */
    Runnable countDownTask = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft > 0) {
                tvMsg.setText(secondsLeft+"s后重发");
                secondsLeft--;
                handler.postDelayed(this, 1000);
            } else {
                tvMsg.setText(R.string.send_msg);
                tvMsg.setEnabled(true);
                tvMsg.setTextColor(getResources().getColor(R.color.text_blue));
            }
        }
    };

    /**
     * Removing pending posts ends the countdown loop so it stops updating tvMsg after the activity
     * is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(countDownTask);
        }
    }
}
