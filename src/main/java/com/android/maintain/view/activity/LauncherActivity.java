/*
 * Launch screen that waits one second, then opens the ad screen if an ad image was downloaded and
 * recorded earlier, or the main screen otherwise. Meanwhile the presenter loads ad info and may
 * call downloadAd. That method saves the image to AD_00001.jpg and records its URL under "ad_pic",
 * so a newly fetched ad is normally shown on a later launch.
 */
package com.android.maintain.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.android.maintain.R;
import com.android.maintain.preference.PreferenceHelper;
import com.android.maintain.presenter.AdLoader;
import com.android.maintain.presenter.AdPresenter;
import com.android.maintain.util.FileUtil;
import com.android.maintain.util.LogUtil;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * @Description:启动页
 */
public class LauncherActivity extends Activity implements LauncherView {

    private Handler handler;

    private AdLoader presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When opened again while the app's task already exists, the activity just closes instead
        // of starting a second launch flow.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            setContentView(R.layout.activity_launcher);
            presenter = new AdPresenter(this);
            startDelayedJump();
        }
    }

    public void startDelayedJump() {
        handler = new Handler();
        // The jump is scheduled before the ad request starts, so it fires after 1000 ms however
        // long the request takes.
        handler.postDelayed(jumpRunnable, 1000);
        presenter.loadAd(this);
    }



    private void jumpToNextPage() {
        String adPicUrl = PreferenceHelper.getInstance().getString(this, "ad_pic");
        String adImagePath = FileUtil.getCacheUploadDir(this) + "AD_00001.jpg";
        File file = new File(adImagePath);
        // Both the stored URL and the file are required to show the ad screen; the URL is recorded
        // only after a download succeeds.
        if (TextUtils.isEmpty(adPicUrl) || !(file.exists() && file.isFile())) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, ADActivity.class));
        }
        finish();
    }

    Runnable jumpRunnable = new Runnable() {
        @Override
        public void run() {
            jumpToNextPage();
        }
    };




    @Override
    public void downloadAd(final String url) {
        // 广告图片下载路径
        String adImagePath = FileUtil.getCacheUploadDir(this) + "AD_00001.jpg";
        // 获取图片参数
        RequestParams params = new RequestParams (url);
        // 设置下载地址
        params.setSaveFilePath(adImagePath);
        // 开始下载
        x.http().get (params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File result) {
                LogUtil.logDebug("下载成功...");
                // Written after the file is saved, so jumpToNextPage never sees a recorded URL for
                // a download that did not finish.
                PreferenceHelper.getInstance().putString(LauncherActivity.this,"ad_pic",url);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removing the pending jump keeps it from opening another screen after this one is
            // gone; handler is null when onCreate closed early.
            handler.removeCallbacks(jumpRunnable);
        }
    }
}
