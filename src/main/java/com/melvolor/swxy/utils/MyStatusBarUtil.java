/*
 * Switches the status bar to dark icons on API 23 and above.
 */
package com.melvolor.swxy.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class MyStatusBarUtil {
    // 状态栏浅色模式（深色图标）
    public static void StatusBarLightModes(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // OR-ing keeps the other visibility flags already set on the decor view.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
