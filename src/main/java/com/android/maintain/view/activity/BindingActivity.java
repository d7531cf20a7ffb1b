/*
 * Phone-binding form. It validates the input, asks BindPhonePresenter for an SMS code, and then
 * registers the phone, code and password. The caller's nickName, unionId and imgUrl extras are
 * sent along with the registration. The presenter reports back through the BindingView callbacks:
 * startCountdown after a code request, onLoggedIn on success, and showLoading or hideLoading
 * around its work. The countdown locks the send-code button for 60 seconds using a Handler, and
 * onDestroy removes any pending tick.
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
import com.android.maintain.presenter.BindPhonePresenter;
import com.android.maintain.util.CommonUtil;
import com.android.maintain.view.constom.MultiEditTextView;

public class BindingActivity extends BaseActivity<BindPhonePresenter> implements BindingView {
    @BindView(R.id.edit_phone)
    MultiEditTextView editPhone;
    @BindView(R.id.edit_msg)
    MultiEditTextView editMsg;
    @BindView(R.id.edit_pwd)
    MultiEditTextView editPwd;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    private Handler handler;
    /**
     * Seconds left before another code may be requested. startCountdown sets it to 60.
     */
    private int countdown;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new BindPhonePresenter(this);
        initView();
    }

    public void initView() {
        setTitle(R.string.binding);
        setLeftButton(R.drawable.black_back, "", true);
        handler = new Handler();
        tvMsg.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
    }

    @Override
    public void startCountdown() {
        // Disabling the button blocks repeated code requests until countdownTask re-enables it.
        tvMsg.setEnabled(false);
        countdown = 60;
        // The first tick runs at once and shows "60s后重发". After 60 one-second ticks the count is
        // 0, and the next run restores the send_msg label and re-enables the button.
        handler.post(countdownTask);
    }

    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdown > 0) {
                tvMsg.setText(countdown + "s后重发");
                countdown = countdown - 1;
                handler.postDelayed(this, 1000);
            } else {
                tvMsg.setText(R.string.send_msg);
                tvMsg.setEnabled(true);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_binding;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_left_layout:
                finish();
                break;
            case R.id.tv_msg:
                // A code is requested only for a non-empty phone number that CommonUtil accepts as
                // a mobile number.
                if (TextUtils.isEmpty(editPhone.getText().toString())) {
                    Toast.makeText(BindingActivity.this, R.string.hint_phone, Toast.LENGTH_SHORT).show();
                } else if (!CommonUtil.isMobileNumber(editPhone.getText().toString())) {
                    Toast.makeText(BindingActivity.this, R.string.error_phone, Toast.LENGTH_SHORT).show();
                } else {
                    presenter.sendCode(getApplicationContext(), editPhone.getText().toString());
                }
                break;
            case R.id.tv_login:
                // The checks run in order: phone empty, phone format, code empty, password empty.
                // The first failure shows its toast and stops, so the presenter is called only
                // when all four pass.
                if (TextUtils.isEmpty(editPhone.getText().toString())) {
                    Toast.makeText(BindingActivity.this, R.string.hint_phone, Toast.LENGTH_SHORT).show();
                } else if (!CommonUtil.isMobileNumber(editPhone.getText().toString())) {
                    Toast.makeText(BindingActivity.this, R.string.error_phone, Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(editMsg.getText().toString())) {
                    Toast.makeText(BindingActivity.this, R.string.hint_msg, Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(editPwd.getText().toString())) {
                    Toast.makeText(BindingActivity.this, R.string.hint_pwd, Toast.LENGTH_SHORT).show();
                } else {
                    // The three extras come from the starting Intent. Any extra it did not supply
                    // is passed as null.
                    presenter.register(BindingActivity.this, getIntent().getStringExtra("nickName"), editPhone.getText().toString(),
                            editMsg.getText().toString(), editPwd.getText().toString(), getIntent().getStringExtra
                                    ("unionId"), getIntent().getStringExtra("imgUrl"));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoggedIn() {
        // Opens MineActivity and returns result code 20001 to whoever started this screen.
        startActivity(new Intent(this, MineActivity.class));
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
    public void setUnreadState(int code) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending tick so the countdown does not touch views after the activity is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacks(countdownTask);
        }
    }
}
