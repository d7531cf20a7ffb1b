package com.android.maintain.util;

import android.content.Context;
import android.widget.ImageView;

import com.android.maintain.R;
import com.android.maintain.model.entity.NaBannerEntity;
import com.youth.banner.loader.ImageLoader;

/**
 * The banners' image loader: draws a NaBannerEntity's picture or a picture URL through Glide.
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Any path that is not a NaBannerEntity is cast to String; any other type throws
        // ClassCastException.
        String url = path instanceof NaBannerEntity ? ((NaBannerEntity) path).getLogo() : (String) path;
        ImageLoadUtil.loadImage(context, imageView, ImageView.ScaleType.CENTER_CROP, url, R.drawable.img_load, R.drawable.img_default);
    }
}
