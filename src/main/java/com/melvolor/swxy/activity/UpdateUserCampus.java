/*
 * Shows the campus-change screen. getLayoutView supplies the layout resource to the base class,
 * and initView sets the return icon and the title text. The only tap handled is on the return
 * icon, which ends the screen through the base class's getFinish.
 */
package com.melvolor.swxy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melvolor.swxy.R;
import com.melvolor.swxy.base.BaseActivity;

/**
 * 个人中心  -- 校区修改界面
 */

public class UpdateUserCampus extends BaseActivity {

    @Bind(R.id.iv_return_id)
    ImageView ivReturnId;
    @Bind(R.id.tv_title_id)
    TextView tvTitleId;
    @Bind(R.id.lv_campus_id)
    ListView lvCampusId;


    private boolean isUpdateCampus = false;


    @Override
    protected int getLayoutView() {
        return R.layout.update_user_campus;
    }

    @Override
    protected void initView() {
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("校区修改");
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
    }

    @OnClick({R.id.iv_return_id})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return_id:
                // Passes code 106 and the current isUpdateCampus flag to the base class's
                // getFinish.
                getFinish(106, isUpdateCampus);
                break;
        }
    }


}
