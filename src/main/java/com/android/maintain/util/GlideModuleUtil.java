/*
 * Glide module that sets app-wide loading options: ARGB_8888 decoding, an in-memory resource cache
 * and a bitmap pool each sized to an eighth of the VM heap limit, and a 50 MB disk cache named by
 * IMAGE_DIR.
 */
package com.android.maintain.util;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

import java.io.File;

/**
 * 描述：图片加载配置
 */
public class GlideModuleUtil implements GlideModule {
    /**
     * 构建图片的存储路径
     */
    public static final String IMAGE_DIR = Environment.getExternalStorageDirectory() +
            File.separator + "V_EXCHANGE" + File.separator + "Images" + File.separator;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
        //获得内存运行最大值的八分之一
        final int maxMemory = (int) Runtime.getRuntime().maxMemory() / 8;
        //建立的LruResourceCache大小

        builder.setMemoryCache(new LruResourceCache(maxMemory));

        // 50 * 1024 * 1024 = 52428800 bytes.
        int diskCacheSize = 50 * 1024 * 1024;
        // 设置磁盘缓存大小和缓存目录
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, IMAGE_DIR, diskCacheSize));

        //设置Bitmap的缓存大小
        builder.setBitmapPool(new LruBitmapPool(maxMemory));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
