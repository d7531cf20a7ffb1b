/*
 * Keeps one cached splash-ad image in step with the server. loadAd sends a StartImageQuery
 * request, and the reply's first "img" entry decides what happens: the view is asked to download a
 * new picture, everything is left as it is, or the "ad_pic" preference is blanked and the cached
 * file deleted. The file path and that preference are the state shared between calls.
 */
package com.android.maintain.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.maintain.base.BasePresenter;
import com.android.maintain.model.api.StartImageQuery;
import com.android.maintain.model.api.StartImageQueryImpl;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.preference.PreferenceHelper;
import com.android.maintain.util.FileUtil;
import com.android.maintain.util.LogUtil;
import com.android.maintain.view.activity.AdView;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.x;

public class AdPresenter extends BasePresenter<AdView> implements AdLoader {

    /**
     * Only loadAd uses this model; the presenter keeps no ad state of its own between calls.
     */
    private StartImageQuery adModel = new StartImageQueryImpl();

    public AdPresenter(AdView view) {
        super(view);
    }

    @Override
    public void loadAd(final Context context) {
        adModel.queryStartImage(new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                String fileName = "AD_00001.jpg";
                // The directory string and the fixed name are joined by plain concatenation, so
                // every call checks or deletes the same single file.
                File file = new File(FileUtil.getCacheUploadDir(context) + fileName);
                try {
                    JSONObject json = response.getListObject();
                    if (json != null && json.has("img")) {
                        JSONArray array = json.getJSONArray("img");
                        if (array != null && array.length() > 0) {
                            // Only the first array entry counts; a missing "logo" key makes
                            // getString throw, which the catch logs, leaving the file and the
                            // preference untouched.
                            String url = array.getJSONObject(0).getString("logo");
                            String ad = PreferenceHelper.getInstance().getString(context, "ad_pic");
                            if (TextUtils.isEmpty(url)) {
                                // 清除广告
                                PreferenceHelper.getInstance().putString(context, "ad_pic", "");
                                if (file.exists()) {
                                    file.delete();
                                }
                            } else if (!TextUtils.equals(url, ad) || !file.exists()) {
                                // Reached when the URL differs from the stored "ad_pic" value or
                                // the file is gone; for example, the same URL with a deleted file
                                // still triggers a download. Nothing here writes the new URL, so a
                                // detached view just means the next loadAd tries again.
                                if (isViewAttached()) {
                                    view.downloadAd(url);
                                }
                            }
                        } else {
                            // 清除广告
                            PreferenceHelper.getInstance().putString(context, "ad_pic", "");
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                    } else {
                        // 清除广告
                        PreferenceHelper.getInstance().putString(context, "ad_pic", "");
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                } catch (Exception e) {
                    LogUtil.logError(e.getMessage());
                }
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                // Toasts through the application context from x.app(), not the captured one.
                Toast.makeText(x.app(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }
}
