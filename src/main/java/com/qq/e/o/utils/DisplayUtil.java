/*
 * Converts between dp and px using the context's display metrics. Every call reads the metrics
 * again, so the results follow configuration changes.
 */
package com.qq.e.o.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtil {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static float getDisplayDensity(Context context) {
        return getDisplayMetrics(context).density;
    }

    /** Screen width in px. */
    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    /** Screen width in dp. */
    public static float getScreenWidthDp(Context context) {
        return getScreenWidth(context) / getDisplayDensity(context);
    }

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel, e.g. 10 dp at density 1.5 gives 15, and 10.5 dp at density
        // 2 gives 21.
        return Math.round(dp * getDisplayDensity(context));
    }

    public static float px2dp(Context context, int px) {
        // Not rounded, e.g. 15 px at density 2 gives 7.5 dp.
        return px / getDisplayDensity(context);
    }
}
