package com.android.maintain.util;

/**
 * Wraps an HTML fragment from the server (goods detail, article body) into a page that fits the
 * screen width, images included.
 */
public class HtmlUtil {

    /**
     * Null content gives an empty body, and content goes in as markup, not escaped. The viewport
     * and img rules keep wide images within the screen.
     */
    public static String toHtml(String content) {
        return "<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}body{word-wrap:break-word;}</style></head><body>"
                + (content == null ? "" : content) + "</body></html>";
    }
}
