package com.melvolor.swxy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框（界面在代码中生成）
 */
public class LoadDialog {
    private static Dialog dialog;
    private static Context owner;

    public static void show(Context context, String msg) {
        dismiss(owner);
        LinearLayout ll = new LinearLayout(context);
        ll.setGravity(Gravity.CENTER_VERTICAL);
        ll.setPadding(40, 30, 40, 30);
        ll.addView(new ProgressBar(context));
        TextView tv = new TextView(context);
        tv.setText(msg);
        tv.setPadding(30, 0, 0, 0);
        ll.addView(tv);
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setContentView(ll);
        owner = context;
        dialog.show();
    }

    // 关闭该Context显示的对话框，没有则不做处理
    public static void dismiss(Context context) {
        if (dialog != null && owner == context) {
            dialog.dismiss();
            dialog = null;
            owner = null;
        }
    }
}
