package com.android.maintain.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileUtil {

    /**
     * The app's cache folder for downloaded pictures (the start ad, the invite card), ending with a separator.
     */
    public static String getCacheUploadDir(Context context) {
        // This folder is under the app cache, which the system may clear when space runs low.
        return dirPath(new File(context.getCacheDir(), "upload"));
    }

    /**
     * The folder for photos taken or picked before they are uploaded, ending with a separator.
     */
    public static String getUploadDir(Context context) {
        // This is null when shared storage is unavailable, and the internal files folder is used
        // instead.
        File base = context.getExternalFilesDir(null);
        return dirPath(new File(base != null ? base : context.getFilesDir(), "upload"));
    }

    private static String dirPath(File dir) {
        // An existing folder makes mkdirs return false, so the result is not checked.
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public static String createImageFileName() {
        // Names are unique only to the millisecond: two calls in the same millisecond give the
        // same name.
        return "IMG_" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * The file path behind a picked picture's uri: a file uri's path, or the media store's data column.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        // A file uri carries the path itself; any other uri is looked up in the media store.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // No cursor or no row leaves path null, so callers must handle a null return.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Writes the picture at srcPath, scaled down to at most 1280 px a side and turned by degrees, as a JPEG to
     * dstPath. An unreadable source writes nothing.
     */
    public static void compressAndRotateImage(String srcPath, String dstPath, int degrees) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This bounds-only pass fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(srcPath, options);
        int sampleSize = 1;
        // The size doubles until the longer side fits. For 4000x3000, 4000 and 2000 both exceed
        // 1280, so a size of 4 gives about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > 1280) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // The decoder works in powers of two, which is why the loop doubles instead of stepping by
        // one.
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return;
        }
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // A 90 or 270 degree turn swaps width and height. The final true filters the result
            // for smoother edges.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        try (OutputStream out = new FileOutputStream(dstPath)) {
            // The picture is written as JPEG at quality 80, and an existing file at dstPath is
            // overwritten.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            // A write failure is only logged, so dstPath may be left partly written.
            LogUtil.logError(e.getMessage());
        }
    }
}
