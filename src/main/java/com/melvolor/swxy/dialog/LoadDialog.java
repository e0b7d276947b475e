/*
 * dismiss has an empty body, so any call to it, even with a null context, does nothing.
 */
package com.melvolor.swxy.dialog;

import android.content.Context;

/**
 * 加载中对话框。请求类不显示它（showTxt 未使用），界面关闭时只需关闭它：没有显示中的对话框，不做处理。
 */
public class LoadDialog {
    public static void dismiss(Context context) {
    }
}
