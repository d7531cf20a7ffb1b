/*
 * Shows an invite page. On creation it asks the server for share info, builds a ShareUtil with the
 * returned link and opens the share at once. It then shows a share image inside a ScrollDownView.
 * The image is cached in one fixed file, AD_00002.jpg in the upload cache dir, and the preference
 * key "share_pic" records which URL that file came from. Comparing the server's image URL with
 * that key decides whether to show the cache, download, or replace the file. loadImageTask decodes
 * the file off the UI thread and sizes the scroll view, and onDestroy recycles the decoded bitmap.
 */
package com.android.maintain.view.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.android.maintain.R;
import com.android.maintain.base.BaseActivity;
import com.android.maintain.model.api.InviteFriendsImpl;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.preference.PreferenceHelper;
import com.android.maintain.util.FileUtil;
import com.android.maintain.util.ShareUtil;
import com.android.maintain.util.ToastUtil;
import com.android.maintain.view.constom.ScrollDownView;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class InviteActivity extends BaseActivity {

    @BindView(R.id.img)
    ImageView imageView;

    @BindView(R.id.scroll_view)
    ScrollDownView scrollDownView;

    /**
     * Stays null until share info has loaded; the swipe and the right button treat it as the sign
     * that sharing can start, and reload the info while it is null.
     */
    private ShareUtil shareUtil;

    /**
     * Kept in a field so onDestroy can recycle the last decoded image.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setLeftButton(R.drawable.black_back,"",true);
        setRightButton(R.drawable.share,"",true);
        setTitle(R.string.invite);

        // Scrolling down acts like the share button: it shares once info is loaded and retries the
        // request otherwise.
        scrollDownView.setOnDownListener(new ScrollDownView.OnDownListener() {
            @Override
            public void onDown() {
                if (shareUtil != null) {
                    shareUtil.shareWebpage();
                }else{
                    loadShareInfo();
                }
            }
        });
        loadShareInfo();
    }

    /**
     * Shows a loading dialog with no cancel listener, then requests the share info; each callback
     * below dismisses the dialog.
     */
    private void loadShareInfo(){
        showLoading((DialogInterface.OnCancelListener) null);
        new InviteFriendsImpl().inviteFriends(getApplicationContext(), new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                dismissLoadingDialog();
                String img = response.getListString("img");
                String url = response.getListString("url");
                // Each successful load builds a new ShareUtil and replaces any earlier one.
                shareUtil = new ShareUtil(InviteActivity.this);
                shareUtil.setTitle("示例应用");
                shareUtil.setDescription("邀请您加入我们");
                shareUtil.setUrl(url);
                // Sharing opens as soon as the info arrives, before the image is handled.
                shareUtil.shareWebpage();
                String sharedPicUrl = PreferenceHelper.getInstance().getString(getApplicationContext(),"share_pic");
                String imagePath = FileUtil.getCacheUploadDir(getApplicationContext()) + "AD_00002.jpg";
                File file = new File(imagePath);
                // Three cases by server image URL: if it is empty, the cached file is shown if
                // present. If it matches the stored URL, the cache is shown, or downloaded again
                // if the file is gone. If it differs, the stale file is deleted and the new one
                // downloaded, because the file name never changes.
                if (TextUtils.isEmpty(img)) {
                    // 如果图片地址为空且图片不存在则不加载图片
                    if (file.exists() && file.isFile()) {
                        new Thread(loadImageTask).start();
                    }
                }else if (TextUtils.equals(img,sharedPicUrl)){
                    // 图片地址已存储
                    if (file.exists() && file.isFile()) {
                        new Thread(loadImageTask).start();
                    }else{
                        // 地址存储了图片却不存在，则重新下载
                        downloadShareImage(img);
                    }
                }
                else{
                    // 图片地址不一致，下载新的图片
                    if(file.exists() && file.isFile()){
                        // 删除旧图片
                        file.delete();
                    }
                    downloadShareImage(img);
                }
            }

            @Override
            public void onError(String err) {
                dismissLoadingDialog();
                ToastUtil.show(getApplicationContext(),err);
            }

            @Override
            public void onComplete() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The left button closes the page, and the right button does the same share-or-reload as
        // the scroll gesture.
        switch (v.getId()){
            case R.id.base_left_layout:
                finish();
                break;
            case R.id.base_right_layout:
                if (shareUtil != null) {
                    shareUtil.shareWebpage();
                }else{
                    loadShareInfo();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite;
    }

    /**
     * Downloads url into the same fixed cache file. The error, cancel and finish callbacks do
     * nothing, so a failed download shows no image and leaves "share_pic" unchanged; the next load
     * then sees a different URL and downloads again.
     */
    private void downloadShareImage(final String url){
        String imagePath = FileUtil.getCacheUploadDir(getApplicationContext()) + "AD_00002.jpg";
        RequestParams params = new RequestParams (url);
        params.setSaveFilePath(imagePath);
        x.http().get (params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File result) {
                // Recording the URL only after the file is saved lets the next loadShareInfo match
                // it and reuse the cache.
                PreferenceHelper.getInstance().putString(getApplicationContext(),"share_pic",url);
                new Thread(loadImageTask).start();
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

    /**
     * Runs on a plain thread started from the callbacks. It reads the file twice: first for its
     * size only, then decoded downsampled toward screen width.
     */
    Runnable loadImageTask = new Runnable() {
        @Override
        public void run() {
            String imagePath = FileUtil.getCacheUploadDir(InviteActivity.this) + "AD_00002.jpg";
            final File file = new File(imagePath);
            // Checked again here because the task also runs on the cache branch, where the file
            // may have been removed meanwhile.
            if (file.exists() && file.isFile()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, options);
                int imageWidth = options.outWidth;
                int imageHeight = options.outHeight;
                // Scroll view height is two thirds of the image's height when scaled to screen
                // width: a 1080x1920 image on a 720 px screen gives 1920*720/1080 = 1280, then
                // 853.
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                // 计算比例
                scrollDownView.setHeight((int)(imageHeight * screenWidth * 1.0f / imageWidth * 2.0f / 3.0f));
                // Integer ratio of image width to screen width, used as the decode step. A 2160 px
                // image on a 720 px screen gives 3, and a 1080 px one gives 1. Narrower images
                // give 0, which is raised to 1 so they decode at full size.
                int inSampleSize = imageWidth / screenWidth;
                if (inSampleSize < 1) {
                    inSampleSize = 1;
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = inSampleSize;
                bitmap = BitmapFactory.decodeFile(imagePath,options);
                // The ImageView is only updated on the UI thread, so the decoded bitmap is handed
                // over through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
        }
    };

    @Override
    public void setUnreadState(int type) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the bitmap's pixels and nulls the field, so the check fails if this runs again.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

}
