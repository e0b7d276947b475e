/*
 * Routes GET and POST calls through VolleyRequest and hands each response or VolleyError to the
 * caller's callback. The public send methods pass the url both as the url and as the tag. A
 * private request method then checks connectivity first, and when offline it only shows a toast
 * and never calls back. The class is a lazily created singleton shared by all callers.
 */
package com.melvolor.swxy.data;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.melvolor.swxy.httprequest.VolleyInterface;
import com.melvolor.swxy.httprequest.VolleyRequest;
import com.melvolor.swxy.interfaceall.PublicGetDataInterface;
import com.melvolor.swxy.interfaceall.PublicPostDataInterface;
import com.melvolor.swxy.utils.NetworkUtil;

import java.util.Map;

/**
 *
 * 类描述：Volley请求数据
 */
public class VolleyRequestData {
    public final String TAG = getClass().getSimpleName();
    private static VolleyRequestData instance = null;

    private VolleyRequestData() {
    }

    public static VolleyRequestData getInstance() {
        // Created on the first call; each later call returns that same instance.
        if (instance == null) {
            instance = new VolleyRequestData();
        }
        return instance;
    }

/******************************************获取Get,Post数据请求*****************************************************/

    /**
     * get请求
     *
     * @param mContext
     * @param url
     * @param datai
     */
    public void sendGetRequest(Context mContext, String url, final PublicGetDataInterface datai) {
        // The url is passed a second time as the tag argument.
        requestGet(mContext, url, url, datai);
    }


    /**
     * post请求
     *
     * @param mContext
     * @param url
     * @param params
     * @param datai
     */
    public void sendPostRequest(Context mContext, String showTxt, String url, final Map<String, String> params, final PublicPostDataInterface datai) {
        // Takes showTxt as well, but the network call it makes is the same as the four-argument
        // overload: same url, tag, params and callback.
        requestPost(mContext, url, showTxt, url, params, datai);
    }

    /**
     * post请求
     *
     * @param url
     * @param params
     * @param datai
     */
    public void sendPostRequest(Context mContext, String url, final Map<String, String> params, final PublicPostDataInterface datai) {
        requestPost(mContext, url, url, params, datai);
    }

    private void requestGet(Context mContext, String tag, String url, final PublicGetDataInterface datai) {
        // Any exception thrown while checking the network or queuing the request is caught and
        // dropped, so in that case the caller gets no callback either.
        try {
            // When offline, neither callback method runs, so a caller waiting on one must handle
            // that case itself.
            if (NetworkUtil.isConnected(mContext)) {
                VolleyRequest.RequestGet(mContext, url, tag, new VolleyInterface() {
                    @Override
                    public void onMySuccess(String response) {
                        // The raw response string is passed on unparsed; errors go to
                        // getGettError.
                        datai.getGetJsonData(response);
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        datai.getGettError(error);
                    }
                });
            } else {
                Toast.makeText(mContext, "网络链接不可用!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }

    }

    private void requestPost(Context mContext, String tag, String showTxt, String url, final Map<String, String> params, final PublicPostDataInterface datai) {
        try {
            if (NetworkUtil.isConnected(mContext)) {
                VolleyRequest.RequestPost(mContext, url, tag, params, new VolleyInterface() {
                    @Override
                    public void onMySuccess(String response) {
                        // The raw response string is passed on unparsed; errors go to
                        // getPostError.
                        datai.getPostJsonData(response);
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        datai.getPostError(error);
                    }

                });
            } else {
                Toast.makeText(mContext, "网络链接不可用!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    private void requestPost(Context mContext, String tag, String url, final Map<String, String> params, final PublicPostDataInterface datai) {
        try {
            if (NetworkUtil.isConnected(mContext)) {
                VolleyRequest.RequestPost(mContext, url, tag, params, new VolleyInterface() {
                    @Override
                    public void onMySuccess(String response) {
                        datai.getPostJsonData(response);
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        datai.getPostError(error);
                    }

                });
            } else {
                Toast.makeText(mContext, "网络链接不可用!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }
}
