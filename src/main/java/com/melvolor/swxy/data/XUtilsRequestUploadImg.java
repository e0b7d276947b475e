/*
 * Sends xUtils HTTP requests that the caller builds as RequestParams, by POST or by GET, and
 * reports the string result or the failure to the caller's callback. Each method wraps the call in
 * a try that drops any exception thrown while starting it. The class is a lazily created
 * singleton.
 */
package com.melvolor.swxy.data;

import android.content.Context;
import android.util.Log;

import com.melvolor.swxy.interfaceall.XutilsPublicGetDataInterface;
import com.melvolor.swxy.interfaceall.XutilsPublicPostDataInterface;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * @类描述：XUtils 上传图片
 */
public class XUtilsRequestUploadImg {
    private final String TAG = getClass().getSimpleName();
    private static XUtilsRequestUploadImg instance = null;

    private XUtilsRequestUploadImg() {
    }

    public static XUtilsRequestUploadImg getInstance() {
        if (instance == null) {
            instance = new XUtilsRequestUploadImg();
        }
        return instance;
    }


    /**
     * post上传
     *
     * @param mContext
     * @param showTxt
     * @param params
     * @param xDatai
     */
    public void requestPost(Context mContext, String showTxt, RequestParams params, final XutilsPublicPostDataInterface xDatai) {
        try {
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {//请求成功
                    xDatai.getXPostJsonData(result);
                    Log.i(TAG, "==提交==========>" + result);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {//请求出错时抛出的异常
                    xDatai.getXPostError(ex);
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {//请求被取消的异常
                    // A cancelled request reaches the same error callback as a failed one; the
                    // caller can tell them apart only by checking whether the Throwable is a
                    // Callback.CancelledException.
                    xDatai.getXPostError(cex);
                }

                // Left empty; xUtils calls it after success, error or cancel alike.
                @Override
                public void onFinished() {

                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * get上传
     *
     * @param mContext
     * @param showTxt
     * @param params
     * @param xDatai
     */
    public void requestGet(Context mContext, String showTxt, RequestParams params, final XutilsPublicGetDataInterface xDatai) {
        try {
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {//请求成功
                    // Same flow as requestPost, but using x.http().get and the GET callback
                    // methods.
                    xDatai.getXGetJsonData(result);
                    Log.i(TAG, "==提交==========>" + result);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {//请求出错时抛出的异常
                    xDatai.getXGetError(ex);
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {//请求被取消的异常
                    // As in requestPost, a cancellation is passed to getXGetError as a
                    // CancelledException.
                    xDatai.getXGetError(cex);
                }

                @Override
                public void onFinished() {

                }
            });

        } catch (Exception e) {
        }
    }

}
