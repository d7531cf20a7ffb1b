/*
 * Shows a full-screen image read from the app's cache upload directory while a three-second skip
 * countdown runs, then opens MainActivity and finishes. A background thread decodes the image and
 * hands the bitmap to the UI thread. The countdown runs as a chain of Runnables on a main-thread
 * Handler. It is posted in onResume and removed in onPause, so it continues from the remaining
 * count after a pause instead of starting over. Tapping the content layout skips straight to
 * MainActivity, and onDestroy recycles the decoded bitmap.
 */
package com.android.maintain.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.util.FileUtil;
import com.android.maintain.util.StatusBarUtils;

import java.io.File;

public class ADActivity extends Activity {

    private ImageView adImage;
    private Handler handler;
    private TextView countdownView;
    /**
     * Seconds left on the skip label. It is decremented by countdownTask and never reset, so a
     * resumed screen keeps counting from where it stopped.
     */
    private int countdown = 3;
    private LinearLayout contentLayout;
    private Bitmap adBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarTransparent(this);
        setContentView(R.layout.activity_ad);
        handler = new Handler();
        initView();
        loadAd();
    }

    private void initView() {
        adImage = (ImageView) findViewById(R.id.start_img);
        countdownView = (TextView) findViewById(R.id.tv_time);
        contentLayout = (LinearLayout) findViewById(R.id.layout_content);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // The status bar is made transparent in onCreate, so the top padding keeps the content out
        // from under it. This padding is applied only on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            contentLayout.setPadding(0, statusBarHeight, 0, 0);
        }

        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the pending tick first, so the countdown cannot call goToMain a second
                // time after the skip.
                handler.removeCallbacks(countdownTask);
                goToMain();
            }
        });
    }

    private void loadAd() {
        new Thread(loadAdTask).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts one tick chain. onPause removes it, so two chains do not run at the
        // same time.
        handler.post(countdownTask);
    }

    private void goToMain() {
        Intent intent = new Intent(ADActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            handler.removeCallbacks(countdownTask);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adBitmap != null && !adBitmap.isRecycled()) {
            adBitmap.recycle();
        }
    }

    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Trace from 3: the label shows "3s", "2s" and "1s" one second apart, and the next run
            // finds 0 and leaves for MainActivity.
            if (countdown > 0) {
                countdownView.setText("跳过 " + countdown + "s");
                countdown = countdown - 1;
                // Reposts itself one second later, and that is what forms the chain.
                handler.postDelayed(countdownTask, 1000);
            } else {
                goToMain();
            }
        }
    };

    Runnable loadAdTask = new Runnable() {
        @Override
        public void run() {
            // If the file is missing or is not a regular file, no image is set and the countdown
            // still leaves the screen on time.
            String filePath = FileUtil.getCacheUploadDir(ADActivity.this) + "AD_00001.jpg";
            File file = new File(filePath);
            if (file.exists() && file.isFile()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first decode only fills outWidth and outHeight and does not allocate pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);
                int inSampleSize = 1;
                // The integer ratio of image width to screen width becomes the sample size. For
                // example, 2160 over 1080 gives 2 and halves each dimension. An image narrower
                // than the screen gives 0 and keeps 1.
                int resolution = options.outWidth / getResources().getDisplayMetrics().widthPixels;
                if (resolution >= 1) {
                    inSampleSize = resolution;
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = inSampleSize;
                adBitmap = BitmapFactory.decodeFile(filePath, options);
                // The ImageView may only be changed on the UI thread, and this decode runs on a
                // worker thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adImage.setImageBitmap(adBitmap);
                    }
                });
            }
        }
    };
}
