/*
 * Gives every screen a common lifecycle: onCreate sets mContext and mActivity, inflates the layout
 * from getLayoutView, binds views, may tint the status bar, then runs the Judgmentlanding hook and
 * initView, initData and initLayout in that order, and finally registers the screen with
 * AppController. On the way out, setIntentBundle or onDestroy cancels requests in the shared
 * Volley queue. onDestroy also releases the load dialog, the view bindings, the image memory cache
 * and the picture cache. Each screen may ask once for a fixed set of runtime permissions, and
 * helpers cover login checks, toasts, list paging switches and tag-based request cancelling.
 */
package com.melvolor.swxy.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvolor.swxy.activity.UserLogin;
import com.melvolor.swxy.controller.AppController;
import com.melvolor.swxy.dialog.LoadDialog;
import com.melvolor.swxy.log.NLog;
import com.melvolor.swxy.utils.MyStatusBarUtil;
import com.melvolor.swxy.utils.Utils;
import com.melvolor.swxy.view.XListView;

/**
 * @类描述：BaseActivity基类
 */
public abstract class BaseActivity extends AppCompatActivity {
    private static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Both this and mContext point at this screen once onCreate has run, and are null before it.
     */
    protected Activity mActivity;

    protected Context mContext;

    /**
     * Holds the value last read by isUserLogin; a null or empty value means no user is signed in.
     */
    protected String token;

    /**
     * When true, every request in the shared Volley queue is cancelled, including those started
     * by other screens still open: when the screen hands back its result (setIntentBundle), before
     * its caller asks for anything, or else on destroy.
     */
    protected boolean iscancelAll = true;

    protected boolean isAllowOperation = false;

    /**
     * Read in onCreate, so a subclass must set it to false in a field initializer or before
     * calling super.onCreate to keep its own status bar.
     */
    protected boolean isStatusBarColor = true;

    private Intent mintent = null;

    /**
     * Requested together with request code 1. Only ACCESS_FINE_LOCATION decides whether the
     * request is made, and only its result, which comes first in grantResults, is checked in
     * doNext.
     */
    private String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_NOTIFICATION_POLICY};

    /**
     * Kept per instance, so each newly opened screen may ask once even after an earlier screen was
     * refused.
     */
    private boolean isRequestedPermission = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        // The layout must be set before ButterKnife.bind, which looks its views up in it, so
        // initView already sees bound fields.
        setContentView(getLayoutView());
        ButterKnife.bind(this);
        if (isStatusBarColor)
            getStatusBarColor();
        Judgmentlanding();
        init(savedInstanceState);
        AppController.addActivity(mActivity);
    }
    //判断登陆
    protected void Judgmentlanding() {
    }


    private void init(Bundle savedInstanceState) {
        // activity设置布局
        initView();
        initData();
        initLayout(savedInstanceState);
    }

    //子类初始化控件
    protected abstract void initView();

    //子类初始化数据
    protected void initData() {
    }


    //子类提供布局
    protected abstract int getLayoutView();


    protected abstract void initLayout(Bundle savedInstanceState);


    // 判断用户是否登录
    public boolean isUserLogin() {
        // A null or empty stored token shows a toast, opens UserLogin, calls AppController.exit
        // and returns false; any other value returns true and leaves token set.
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

    protected <T extends View> T mFindViewById(int id) {
        // Unchecked cast: the caller's assignment picks the type, so a mismatch throws
        // ClassCastException at the call site, not here.
        return (T) findViewById(id);
    }


    public void removeActivity(Activity activity) {
        AppController.removeActivity(activity);
    }

    public void exit() {
        AppController.exit();
    }

    /**
     * Result code is STATUS and the "success" extra is isTrue; no bundle is added.
     */
    public void getFinish(int STATUS, boolean isTrue) {
        setIntentBundle(STATUS, isTrue, null);
    }

    public void getFinish(int STATUS, boolean isTrue, Bundle bl) {
        setIntentBundle(STATUS, isTrue, bl);
    }

    /**
     * The same Intent is reused across calls, so a bundle put by an earlier call stays unless a
     * new one replaces it. Does the cancelling of iscancelAll now, so that onDestroy, which comes
     * after the caller's refresh, no longer cancels it; then removes the activity from AppController.
     */
    private void setIntentBundle(int STATUS, boolean isTrue, Bundle bl) {
        if (mintent == null)
            mintent = new Intent();
        if (bl != null)
            mintent.putExtra("bundle", bl);
        mintent.putExtra("success", isTrue);
        setResult(STATUS, mintent);
        if (iscancelAll)
            cancelAll();
        iscancelAll = false;
        AppController.removeActivity(mActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoadDialog.dismiss(mContext);
        ButterKnife.unbind(this);
        // Clears the memory cache of the ImageLoader singleton, which every screen shares, not
        // only this one.
        ImageLoader.getInstance().clearMemoryCache();
        if (iscancelAll)
            cancelAll();
        PictureFileUtils.deleteCacheDirFile(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, but each screen asks only once: the permission dialog itself
        // resumes the screen, so asking again after a denial would never end.
        getContextCompat();
    }


    /**
     * Asks only while fine location is not yet granted; the other permissions in the array are
     * asked for alongside it but are never checked on their own.
     */
    private void getContextCompat() {
        //检查权限获取位置
        if (!isRequestedPermission && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            isRequestedPermission = true;
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        // Example: with location denied, grantResults[0] is PERMISSION_DENIED and the toast shows;
        // if only the camera, at index 3, is denied, nothing is shown.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "请在应用管理中打开需求的访问权限！", Toast.LENGTH_LONG).show();
        }
    }

    public void startToast(String txt) {
        Toast.makeText(mContext, txt, Toast.LENGTH_SHORT).show();
    }

    public void startToast(int txt) {
        Toast.makeText(mContext, txt, Toast.LENGTH_SHORT).show();
    }


    /**
     * Only pull-to-load is switched; the refresh setting is left as it is.
     */
    public void is_True_LoadEnable_RefreshEnable(XListView xlistview) {
        xlistview.setPullLoadEnable(true);
    }

    public void is_False_LoadEnable_RefreshEnable(XListView xlistview) {
        xlistview.setPullLoadEnable(false);
    }

    //统一设置状态栏颜色
    public void getStatusBarColor() {
        MyStatusBarUtil.StatusBarLightModes(mActivity);
        StatusBarUtil.setColor(mActivity, getResources().getColor(android.R.color.white), 0);
    }

    /**
     * 根据tag标识取消http请求
     *
     * @param tag 取消的http tag标识
     */
    public void cancelAllTag(final String tag) {
        AppController.getHttpQueues().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                // A null or empty tag matches nothing, and untagged requests are never cancelled;
                // the match ignores case, so "Home" cancels a request tagged "HOME".
                boolean compareBool = false;
                if (!TextUtils.isEmpty(tag)) {
                    Object objTag = request.getTag();
                    if (objTag != null) {
                        compareBool = tag.equalsIgnoreCase(objTag.toString());
                    }
                }
                return compareBool;
            }
        });
    }
    /**
     * 取消所有http请求
     */
    public void cancelAll() {
        AppController.getHttpQueues().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                // Logged once for each request in the queue, since the filter runs for every
                // request and cancels each one.
                NLog.i(TAG, "apply: =结束所有网络请求===cancelAll==========>");
                return true;
            }
        });
    }
    /**
     * 根据tag标识取消单个http请求
     */
    public void cancelSingleRequest(final String tag) {
        AppController.getHttpQueues().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                boolean compareBool = false;
                if (!TextUtils.isEmpty(tag)) {
                    Object objTag = request.getTag();
                    if (objTag != null) {
                        compareBool = tag.equalsIgnoreCase(objTag.toString());
                    }
                }
                // Works like cancelAllTag but logs once for every request examined, matched or
                // not.
                NLog.i(TAG, "apply: =结束单个网络请求=============>");
                return compareBool;
            }
        });
    }


}
