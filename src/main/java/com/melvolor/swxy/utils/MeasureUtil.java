/*
 * Returns the screen height in pixels from the display metrics.
 */
package com.melvolor.swxy.utils;

import android.content.Context;

public class MeasureUtil {
    // 屏幕高度（px）
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
