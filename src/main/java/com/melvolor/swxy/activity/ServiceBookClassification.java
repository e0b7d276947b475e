/*
 * Shows a book classification screen: it hides the plain title, shows the help-select header and
 * sets the return icon. Pressing the return icon removes the activity through the base class.
 */
package com.melvolor.swxy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.melvolor.swxy.R;
import com.melvolor.swxy.base.BaseActivity;
import com.melvolor.swxy.view.XListView;

public class ServiceBookClassification extends BaseActivity {

    @Bind(R.id.liv_service_id)
    XListView livServiceId;
    @Bind(R.id.iv_add_id)
    ImageView ivAddId;
    @Bind(R.id.iv_return_id)
    ImageView ivReturnId;
    @Bind(R.id.tv_title_id)
    ImageView tvTitleId;
    @Bind(R.id.ll_help_select_id)
    LinearLayout lLHelpSelectId;
    @Override
    protected int getLayoutView() {
        return R.layout.activity_service_book_classification;
    }

    @Override
    protected void initView() {
        // The title view is hidden while the help-select container is shown in the header.
        tvTitleId.setVisibility(View.GONE);
        lLHelpSelectId.setVisibility(View.VISIBLE);
        ivReturnId.setImageResource(R.mipmap.return_icon);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {

    }


    @OnClick({R.id.iv_add_id, R.id.iv_return_id})
    public void onClick(View view) {
        switch (view.getId()) {
            // The return icon removes this activity through removeActivity.
            case R.id.iv_return_id:
                removeActivity(mActivity);
                break;
        }

    }
}
