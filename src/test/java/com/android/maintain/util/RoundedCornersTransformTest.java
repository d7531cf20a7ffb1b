/*
 * Checks that RoundedCornersTransform uses its own radius: distinct ids so Glide caches each
 * radius apart, and a 100 by 100 red square whose pixel at (3, 3) survives a 1 dp corner but is
 * cleared by a 20 dp one.
 */
package com.android.maintain.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundedCornersTransformTest {

    @Test
    public void eachTransformRoundsWithItsOwnRadiusAndIsCachedApart() {
        RoundedCornersTransform small = new RoundedCornersTransform(RuntimeEnvironment.getApplication(), 1);
        RoundedCornersTransform large = new RoundedCornersTransform(RuntimeEnvironment.getApplication(), 20);
        // Different ids keep Glide from serving one radius's cached result for the other.
        assertNotEquals(small.getId(), large.getId());
        // The same red source goes to both transforms, so the difference at (3, 3) comes from the
        // radius alone.
        Bitmap square = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.RED);
        // a 1 dp corner leaves (3, 3) drawn; the 20 dp one made later would clear it
        assertEquals(Color.RED, small.transform(new BitmapPoolAdapter(), square, 100, 100).getPixel(3, 3));
        // 0 is a fully transparent pixel: the corner cut removed it.
        assertEquals(0, large.transform(new BitmapPoolAdapter(), square, 100, 100).getPixel(3, 3));
    }
}
