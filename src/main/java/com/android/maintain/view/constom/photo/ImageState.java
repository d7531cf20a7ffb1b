/*
 * Holds a snapshot of an image's geometry and scale settings: base, display, crop and view
 * rectangles, a center point, an initial and a minimum scale, and a scale type. The constructor
 * fills them once and leaves them package-private for reading.
 */
package com.android.maintain.view.constom.photo;

import android.graphics.PointF;
import android.graphics.RectF;
import android.widget.ImageView;

public class ImageState
{
    RectF baseRect;
    RectF displayRect;
    RectF cropRect;
    RectF viewRect;
    PointF center;
    ImageView.ScaleType scaleType;
    float initialScale;
    float minScale;


    public ImageState(RectF baseRect, RectF displayRect, RectF cropRect, RectF viewRect, PointF center, float initialScale, float minScale, ImageView.ScaleType scaleType)
    {
        // New objects are filled with set(), so later edits to the caller's rectangles or point
        // leave this snapshot unchanged.
        this.baseRect = new RectF();
        this.displayRect = new RectF();
        this.cropRect = new RectF();
        this.viewRect = new RectF();
        this.center = new PointF();

        this.baseRect.set(baseRect); //基本缩放的矩阵
        this.displayRect.set(displayRect);//当前缩放的矩阵
        this.cropRect.set(cropRect);
        this.initialScale = initialScale;
        this.scaleType = scaleType;
        this.minScale = minScale;
        this.viewRect.set(viewRect);
        this.center.set(center);

    }
}
