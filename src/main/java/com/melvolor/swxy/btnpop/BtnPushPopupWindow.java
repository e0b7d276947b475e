/*
 * Shows a bottom-anchored popup whose content view the subclass builds from the stored data. The
 * window is created on the first show, at full width and content height, and later calls reuse it.
 * show does nothing while the popup is already open, and dismiss does nothing before the first
 * show or once the popup is closed.
 */
package com.melvolor.swxy.btnpop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 从底部弹出的PopupWindow，内容由子类提供
 */
public abstract class BtnPushPopupWindow<T> {
    private final T data;
    private PopupWindow popupWindow;

    /**
     * The context is not kept; only the data is stored for generateCustomView.
     */
    public BtnPushPopupWindow(Context context, T t) {
        this.data = t;
    }

    protected abstract View generateCustomView(T t);

    public void show(Activity activity) {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(generateCustomView(data), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setOutsideTouchable(true);
        }
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
