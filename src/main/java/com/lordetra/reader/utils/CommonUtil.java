package com.lordetra.reader.utils;

import android.content.Context;

/**
 * Unit conversions and text clipping for the reader pages.
 */
public class CommonUtil {

    public static CommonUtil instance = new CommonUtil();

    private CommonUtil() {
    }

    public static CommonUtil getInstance() {
        return instance;
    }

    public float convertDpToPixel(Context context, int dp) {
        return convertDpToPixel(context, (float) dp);
    }

    public float convertDpToPixel(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * Keeps at most maxLen characters of text. With ellipsis set, a clipped text ends in "...".
     */
    public String subString(String text, int maxLen, boolean ellipsis) {
        if (text == null) {
            return "";
        }
        if (text.length() <= maxLen) {
            return text;
        }
        return ellipsis ? text.substring(0, maxLen) + "..." : text.substring(0, maxLen);
    }
}
