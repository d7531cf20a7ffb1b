// Stand-in for the comment service SDK (ChangYan): turns a comment's text into the span shown (no emoji images here).
package com.sohu.cyan.android.sdk.util;

import android.content.Context;
import android.text.SpannableString;

public class EmojiUtil {
    public static SpannableString toSpannable(String text, Context context) {
        return new SpannableString(text == null ? "" : text);
    }
}
