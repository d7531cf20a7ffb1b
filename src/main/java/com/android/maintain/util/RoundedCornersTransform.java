/*
 * Glide bitmap transformation that redraws a bitmap at its own size with its corners rounded by a
 * radius given in dp. The constructor converts that radius to pixels. transform draws the source
 * through a shader into a bitmap taken from the pool or newly created. getId gives Glide a cache
 * key that includes the radius.
 */
package com.android.maintain.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersTransform extends BitmapTransformation {

    /**
     * Each transform keeps its own radius.
     */
    private float radius = 0f;

    public RoundedCornersTransform(Context context, int dp/*圆角大小，单位dp*/) {
        super(context);
        // Uses the system display density, not the given context. For example, 8 dp at density 2.0
        // gives a radius of 16 px.
        radius = dp * Resources.getSystem().getDisplayMetrics().density;

    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored, so the result keeps the source's dimensions.
        return createRoundedBitmap(pool, bitmap);
    }

    private Bitmap createRoundedBitmap(BitmapPool pool, Bitmap source) {
        Bitmap bitmap = null;
        if (source == null)
            return bitmap;
        // take a bitmap from the pool, create one if none is available
        bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // CLAMP tiling with a rectangle equal to the source size maps the source onto the output
        // pixel for pixel. Only the areas outside the rounded corners go undrawn.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // Using the same radius for x and y gives circular rather than elliptical corners.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return bitmap;
    }

    @Override
    public String getId() {
        // The radius is part of the cache id, so bitmaps rounded with different radii are kept apart.
        return getClass().getName() + radius;
    }
}
