/*
 * Makes a WebView honour wide viewports and start zoomed out so content fits its width.
 */
package com.melvolor.swxy.utils;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class PublicZoomUtils {
    // 网页内容按屏幕宽度缩放显示
    public static void setInitialScale(Context context, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
