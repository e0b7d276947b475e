/*
 * Base for fragments: onCreate takes the host activity as mContext and activity, onCreateView gets
 * the root view from the subclass's initView and binds it, and onActivityCreated then calls
 * initData. Because of that order, data setup sees both the bound views and the context. Also
 * offers toasts and the same login check as the activity base.
 */
package com.melvolor.swxy.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.melvolor.swxy.activity.MainActivity;
import com.melvolor.swxy.activity.UserLogin;
import com.melvolor.swxy.controller.AppController;
import com.melvolor.swxy.utils.Utils;

/**
 * @类描述：BaseFragment基类
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected String token;
    protected Activity activity;
    protected View mView;
    protected MainActivity mMainActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = initView(inflater);
        ButterKnife.bind(this, mView);
        return mView;
    }

    public abstract View initView(LayoutInflater inflater);

    public View get_View() {
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }

    //子类初始化数据
    public abstract void initData(Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        activity = getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public <T extends View> T mFindViewById(int viewId) {
        // Valid only after onCreateView has set mView; before that mView is null and this throws
        // NullPointerException.
        return (T) mView.findViewById(viewId);
    }

    public void startToast(String txt) {
        Toast.makeText(mContext, txt, Toast.LENGTH_SHORT).show();
    }

    public void startToast(int txt) {
        Toast.makeText(mContext, txt, Toast.LENGTH_SHORT).show();
    }

    // 判断用户是否登录
    public boolean isUserLogin() {
        // Same rule as the activity version: a null or empty stored token shows a toast, opens
        // UserLogin, calls AppController.exit and returns false.
        boolean isLogin = true;
        token = Utils.getEditorValue("token");
        if (TextUtils.isEmpty(token)) {
            startToast("请先登录~~");
            Utils.startActivity(mContext, UserLogin.class);
            AppController.exit();
            isLogin = false;
        }
        return isLogin;
    }
}
