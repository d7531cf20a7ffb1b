/*
 * Static helpers that show an image in an ImageView through Glide, with inDefId as the placeholder
 * and drId as the error image. The URL variants differ in the transform they apply: none, a center
 * crop followed by RoundedCornersTransform, or GlideCircleTransform. They also differ in how they
 * handle an empty URL. Each request with a non-empty URL logs that URL through LogUtil and caches
 * the source data on disk.
 */
package com.android.maintain.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.io.File;

import org.xutils.x;

public class ImageLoadUtil {

    public static void loadImage(Context context, ImageView imageView, ImageView.ScaleType scaleType, String imgUrl, int inDefId, int drId) {
        imageView.setScaleType(scaleType);
        if (TextUtils.isEmpty(imgUrl)) {
            // With no URL, drId is shown directly and Glide is never called, so the placeholder
            // never appears.
            imageView.setImageResource(drId);
        } else {
            LogUtil.logDebug("imgUrl---->" + imgUrl);
            // dontAnimate shows the result without a fade-in, and DiskCacheStrategy.SOURCE keeps
            // the downloaded data rather than the resized results.
            Glide.with(context).load(imgUrl).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(inDefId).error(drId).into(imageView);
        }
    }

    /** 加载圆角图片*/
    public static void loadCroppedImage(Context context, ImageView imageView, ImageView.ScaleType scaleType, int radius, String imgUrl, int inDefId, int drId){
        imageView.setScaleType(scaleType);
        if (TextUtils.isEmpty(imgUrl)) {
            imageView.setImageResource(drId);
        } else {
            LogUtil.logDebug("imgUrl---->" + imgUrl);
            // CenterCrop runs before the rounding, so the corners are cut from the cropped bitmap
            // that already fits the view.
            Glide.with(context).load(imgUrl).placeholder(inDefId).error(drId).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .transform(new CenterCrop(context), new RoundedCornersTransform(context, radius)).into(imageView);
        }
    }

    public static void loadCircleImage(Context context, ImageView imageView, ImageView.ScaleType scaleType, String imgUrl, int inDefId, int drId) {
        // Unlike loadImage, an empty URL leaves the view unchanged: neither the scale type nor the
        // drId image is set.
        if (!TextUtils.isEmpty(imgUrl)) {
            LogUtil.logDebug("imgUrl---->" + imgUrl);

            imageView.setScaleType(scaleType);
            Glide.with(context).load(imgUrl).placeholder(inDefId).error(drId).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .transform(new GlideCircleTransform(context)).into(imageView);
        }
    }


    /**
     * A missing or null file leaves the view untouched; loading uses the x.app() context while the
     * transform uses the given one.
     */
    public static void loadImageFile(Context context, ImageView imageView, ImageView.ScaleType scaleType, File file, int inDefId, int drId) {
        if (file != null && file.exists()) {
            imageView.setScaleType(scaleType);
            Glide.with(x.app()).load(file).placeholder(inDefId).error(drId).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .transform(new GlideCircleTransform(context)).into(imageView);
        }
    }
}
