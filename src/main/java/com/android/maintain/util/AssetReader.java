/*
 * Reads a bundled asset file into a String.
 */
package com.android.maintain.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetReader {

    /**
     * The whole asset as UTF-8 text, or "" when it can't be read.
     */
    public String readAssetFile(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies in 8 KB chunks until read returns -1 at end of stream; try-with-resources
            // closes the stream on every path.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // Failure is logged and turned into "", so callers can't tell a missing asset from an
            // empty one.
            LogUtil.logError(e.getMessage());
            return "";
        }
    }
}
