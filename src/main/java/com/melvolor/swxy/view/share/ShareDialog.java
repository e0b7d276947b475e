/*
 * Builds and shows a bottom-anchored dialog with a title, a one-row grid of four share targets and
 * a cancel label, all created in code. One shared instance keeps the current dialog, grid and
 * cancel view. newShareDialog must run before either listener setter, because the setters use the
 * views it creates. Each call to newShareDialog replaces those views with new ones.
 */
package com.melvolor.swxy.view.share;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.view.View;

import com.melvolor.swxy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 底部分享对话框：微信好友、朋友圈、QQ、QQ空间
 */
public class ShareDialog {
    /**
     * The order here sets the grid position each target gets in the item click listener, from 0
     * for the first to 3 for the last.
     */
    private static final String[] TARGETS = {"微信好友", "朋友圈", "QQ", "QQ空间"};
    private static ShareDialog instance;
    private Dialog dialog;
    private GridView gridView;
    private TextView cancelView;

    /**
     * One instance is shared across callers, so a second newShareDialog replaces the views the
     * first caller's listeners were set on.
     */
    public static ShareDialog getInstance() {
        if (instance == null) {
            instance = new ShareDialog();
        }
        return instance;
    }

    public void newShareDialog(Context context) {
        List<HashMap<String, Object>> items = new ArrayList<>();
        for (String target : TARGETS) {
            HashMap<String, Object> item = new HashMap<>();
            item.put("ItemText", target);
            items.add(item);
        }
        gridView = new GridView(context);
        // One column per target puts all four targets in a single row.
        gridView.setNumColumns(TARGETS.length);
        gridView.setAdapter(new SimpleAdapter(context, items, android.R.layout.simple_list_item_1,
                new String[]{"ItemText"}, new int[]{android.R.id.text1}));

        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView titleView = new TextView(context);
        titleView.setText("分享到");
        titleView.setTextColor(context.getResources().getColor(R.color.color_3C3C3C));
        titleView.setPadding(pad, pad, pad, pad);
        cancelView = new TextView(context);
        cancelView.setText("取消");
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setTextColor(context.getResources().getColor(R.color.theme_color));
        cancelView.setPadding(pad, pad, pad, pad);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(context.getResources().getColor(R.color.white));
        root.addView(titleView);
        root.addView(gridView);
        root.addView(cancelView);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width and content height, together with bottom gravity, make the dialog a sheet
        // along the bottom of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The dialog is already showing when this method returns, so listeners set afterwards
        // attach to a visible dialog.
        dialog.show();
    }

    public void setCancelButtonOnClickListener(View.OnClickListener listener) {
        // Needs newShareDialog to have run first, or cancelView is still null.
        cancelView.setOnClickListener(listener);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        gridView.setOnItemClickListener(listener);
    }

    public void dismiss() {
        // The null check lets dismiss be called before any dialog has been built.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
