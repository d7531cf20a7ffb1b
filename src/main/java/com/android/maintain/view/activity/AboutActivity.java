/*
 * Shows the app's version name under a title, with a back button that closes the screen.
 */
package com.android.maintain.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.maintain.R;
import com.android.maintain.base.BaseActivity;
import com.android.maintain.util.CommonUtil;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.about_layout);
        setLeftButton(R.drawable.black_back, "", true);
        // The version name from CommonUtil is placed after the "版本号" prefix.
        tvVersion.setText(String.format("版本号%1$s", CommonUtil.getVersionName(this)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // base_left_layout is the back button set up by setLeftButton.
            case R.id.base_left_layout:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void setUnreadState(int code) {

    }
}
