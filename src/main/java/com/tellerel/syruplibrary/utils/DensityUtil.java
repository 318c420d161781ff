package com.tellerel.syruplibrary.utils;

import android.content.res.Resources;

/**
 * dp to px with the screen density. Needs no Context: the system resources carry the display
 * metrics.
 */
public class DensityUtil {

    /**
     * Rounded to the nearest pixel.
     */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The same conversion as dp2px, for callers that hold an instance.
     */
    public int dip2px(float dp) {
        return dp2px(dp);
    }
}
