/*
 * Lets the user enter a title and sends it back to the page that opened this one. The opener
 * passes typeId in a Bundle extra named "bundle", and the search button returns that typeId
 * unchanged together with the title. This lets the caller tell which list asked; HelpFragment, for
 * example, sends typeId 1.
 */
package com.melvolor.swxy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvolor.swxy.R;
import com.melvolor.swxy.base.BaseActivity;
import com.melvolor.swxy.utils.Utils;

/**
 * 标题搜索:输入标题,连同来源页面的typeId返回(请求码108)
 */
public class UserTitleSearch extends BaseActivity implements View.OnClickListener {
    private ImageView ivReturnId;
    private TextView tvTitleId;
    private EditText etSearchId;
    /**
     * Stays 0 when the "bundle" extra is missing, and is then returned as 0.
     */
    private int typeId;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_user_title_search;
    }

    @Override
    protected void initView() {
        iscancelAll = false;    //本页无请求,关闭时不取消来源页面的请求
        ivReturnId = mFindViewById(R.id.iv_return_id);
        tvTitleId = mFindViewById(R.id.tv_title_id);
        etSearchId = mFindViewById(R.id.et_search_id);
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("搜索");
        ivReturnId.setOnClickListener(this);
        mFindViewById(R.id.tv_definite_search_id).setOnClickListener(this);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        Bundle bl = getIntent().getBundleExtra("bundle");
        if (bl != null) {
            typeId = bl.getInt("typeId");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_definite_search_id://搜索
                // The text is trimmed, so a title made only of spaces counts as empty and is
                // rejected with a toast.
                String searchName = etSearchId.getText().toString().trim();
                if (TextUtils.isEmpty(searchName)) {
                    startToast("请输入搜索标题!");
                } else {
                    Bundle bl = Utils.getBundle();
                    bl.putInt("typeId", typeId);
                    bl.putString("searchName", searchName);
                    getFinish(108, true, bl);
                }
                break;
            case R.id.iv_return_id://返回
                removeActivity(mActivity);
                break;
        }
    }
}
