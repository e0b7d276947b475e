/*
 * Hosts the second-hand books screen, whose two fragments share one container and are switched by
 * two header tabs. ISHRLP_INCIDENTALLY records the tapped tab. setChioceItem hides both fragments,
 * then adds or shows the chosen one in a single transaction. index stays 0, so the header tab row
 * is always the layout used. onActivityResult sends results, by request code, to a fragment's
 * search or refresh.
 */
package com.melvolor.swxy.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melvolor.swxy.R;
import com.melvolor.swxy.base.BaseActivity;
import com.melvolor.swxy.fragment.buybooks.QiuGouFragment;
import com.melvolor.swxy.fragment.buybooks.ReleaseFragment;
import com.melvolor.swxy.log.NLog;

/**
 * 功能描述:二手书籍
 */
public class BuyBooks extends BaseActivity {
    private static final String TAG = BuyBooks.class.getSimpleName();
    @Bind(R.id.tv_title_id)
    TextView titleId;
    @Bind(R.id.iv_return_id)
    ImageView ivReturn;
    @Bind(R.id.iv_maphelp_id)
    ImageView ivMaphelpId;
    @Bind(R.id.ll_help_select_id)
    LinearLayout lLHelpSelectId;
    @Bind(R.id.tv_help_id)
    TextView tvHelpId;
    @Bind(R.id.tv_along_id)
    TextView tvAlongId;
    @Bind(R.id.line_right_id)
    LinearLayout lineRightId;
    /**
     * Both fragments are created lazily on first selection and reused afterwards.
     */
    private QiuGouFragment mQiuGou;
    private ReleaseFragment mReleasep;
    private FragmentManager fragmentManager;
    /**
     * Only ever 0 here, so setChioceItem always takes its case-0 branch.
     */
    private int index = 0;
    /**
     * 1 selects ReleaseFragment and any other value QiuGouFragment; starting at 1 makes the
     * release list the first one shown.
     */
    private int ISHRLP_INCIDENTALLY = 1;

    @Override
    protected int getLayoutView() {
        return R.layout.buy_books_activity;
    }

    @Override
    protected void initView() {
        fragmentManager = getSupportFragmentManager();
        // A recreated screen gets its fragments back from the manager; they are reused, not added again.
        mReleasep = (ReleaseFragment) fragmentManager.findFragmentByTag("release");
        mQiuGou = (QiuGouFragment) fragmentManager.findFragmentByTag("qiugou");
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        ivReturn.setImageResource(R.mipmap.return_icon);
        tvHelpId.setText("发布");
        tvAlongId.setText("求购");
        setChioceItem(index);
    }


    /**
     * setChioceItem runs after every branch, the return icon included, so a tab tap restyles the
     * tabs and then swaps the fragment.
     */
    @OnClick({R.id.iv_return_id, R.id.tv_help_id, R.id.tv_along_id})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return_id:
                removeActivity(mActivity);
                break;
            case R.id.tv_help_id:
                ISHRLP_INCIDENTALLY = 1;
                setQiuGou();
                break;
            case R.id.tv_along_id:
                ISHRLP_INCIDENTALLY = 2;
                setReleasep();
                break;
        }
        setChioceItem(index);
    }

    /**
     * 功能描述：点击 发布 设置 界面
     */
    private void setQiuGou() {
        // The help icon is visible only with the release tab; INVISIBLE keeps its space so the
        // header does not shift.
        ivMaphelpId.setVisibility(View.VISIBLE);
        setNoSelected(tvHelpId);
        setSelected(tvAlongId);
    }

    /**
     * 功能描述：点击 求购 设置 界面
     */
    private void setReleasep() {
        ivMaphelpId.setVisibility(View.INVISIBLE);
        setNoSelected(tvAlongId);
        setSelected(tvHelpId);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setSelected(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.color_3C3C3C));
        tv.setBackground(getResources().getDrawable(R.drawable.ll_help_select_tv));

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setNoSelected(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.white));
        tv.setBackground(getResources().getDrawable(R.drawable.ll_help_not_select_tv));
    }

    /**
     * All fragments are hidden first and only the chosen one is added or shown, so one commit
     * leaves exactly one visible. The tags given to add match the ones initView looks up, which
     * lets a recreated screen find its fragments.
     */
    private void setChioceItem(int index) {
        setTitleTxt(index);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();// 开启一个Fragment事务
        hideFragments(fragmentTransaction);// 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        switch (index) {
            case 0:
                if (ISHRLP_INCIDENTALLY == 1) {
                    if (mReleasep == null) {
                        mReleasep = ReleaseFragment.getInstanceReleasep();
                        fragmentTransaction.add(R.id.content, mReleasep, "release"); // 如果为空，则创建一个并添加到界面上
                    } else {
                        fragmentTransaction.show(mReleasep);    // 如果不为空，则直接将它显示出来
                    }
                } else {
                    if (mQiuGou == null) {
                        mQiuGou = QiuGouFragment.getInstanceQiuGou();
                        fragmentTransaction.add(R.id.content, mQiuGou, "qiugou"); // 如果为空，则创建一个并添加到界面上
                    } else {
                        fragmentTransaction.show(mQiuGou); // 如果不为空，则直接将它显示出来
                    }
                }
                break;
        }
        fragmentTransaction.commit();// 提交
    }

    /**
     * 功能描述：设置TitleTxt现实不显示 和 是否显示右侧顶部点击图标
     */
    private void setTitleTxt(int index) {
        switch (index) {
            case 0:
                titleId.setVisibility(View.GONE);
                lLHelpSelectId.setVisibility(View.VISIBLE);
                lineRightId.setVisibility(View.VISIBLE);
                break;
            default:
                lLHelpSelectId.setVisibility(View.GONE);
                titleId.setVisibility(View.VISIBLE);
                lineRightId.setVisibility(View.GONE);
                break;
        }


    }

    /**
     * 将所有的Fragment都置为隐藏状态
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mReleasep != null) {
            transaction.hide(mReleasep);
        }
        if (mQiuGou != null) {
            transaction.hide(mQiuGou);
        }
    }


    /**
     * Every branch needs a non-null intent whose success extra is true. Request 108 carries a
     * bundle: typeId 125 runs a search in the release fragment and 126 in the buy fragment, so
     * typeId 126 with searchName "x" calls mQiuGou.conditionalSearch("x"). Request 123 refreshes
     * the buy fragment and 124 the release fragment. Any exception, such as a fragment never
     * created, is caught and ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 108 && data != null
                    && data.getBooleanExtra("success", false)) {
                Bundle bl = data.getBundleExtra("bundle");
                if (bl != null) {
                    int typeId = bl.getInt("typeId");
                    switch (typeId) {
                        case 125://表示是发布页面
                            mReleasep.conditionalSearch(bl.getString("searchName"));
                            NLog.i(TAG, "onActivityResult: =二手书籍发布==接收=====>" + bl.getString("searchName"));
                            break;
                        case 126://表示是求购页面
                            mQiuGou.conditionalSearch(bl.getString("searchName"));
                            NLog.i(TAG, "onActivityResult: =二手书籍求购==接收=====>" + bl.getString("searchName"));
                            break;
                    }
                }
            }
            if (requestCode == 123 && data != null
                    && data.getBooleanExtra("success", false)) {
                mQiuGou.getRefresh();
            }
            if (requestCode == 124 && data != null
                    && data.getBooleanExtra("success", false)) {
                mReleasep.getRefresh();
            }
        } catch (Exception e) {

        }

    }

    /**
     * Back closes the screen through removeActivity, and the key event is still passed to the
     * superclass afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            removeActivity(mActivity);
        }
        return super.onKeyDown(keyCode, event);

    }
}
