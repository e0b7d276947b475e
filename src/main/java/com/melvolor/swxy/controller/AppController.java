/*
 * Sets up app-wide services when the process starts and keeps static handles to them: the
 * application instance as a Context, one Volley queue and a list of open activities. getContext
 * and getHttpQueues return null until onCreate has run. The activity list is private and is
 * touched only by the static helpers here, which add an activity, finish one, finish all, or find
 * the topmost one that is not finishing.
 */
package com.melvolor.swxy.controller;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.http.request.HttpRequest;
import org.xutils.http.request.UriRequestFactory;
import org.xutils.x;

import java.io.File;
import java.lang.reflect.Type;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

/**
 * 应用入口：Volley请求队列、打开的Activity列表、全局Context
 */
public class AppController extends Application {
    private static AppController instance;
    private static RequestQueue queues;
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        queues = Volley.newRequestQueue(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        x.Ext.init(this);
        // https requests made through the xUtils request factory are created as
        // FileMultipartRequest from this point on.
        UriRequestFactory.registerRequestClass("https", FileMultipartRequest.class);
    }

    public static Context getContext() {
        return instance;
    }

    public static RequestQueue getHttpQueues() {
        return queues;
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    // 移出列表并关闭
    public static void removeActivity(Activity activity) {
        // Removes the activity from the list and then finishes it; an activity that was never in
        // the list is still finished.
        activities.remove(activity);
        activity.finish();
    }

    // 关闭所有Activity
    public static void exit() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // The list is cleared after the loop rather than inside it, so the for-each iteration
        // never hits a ConcurrentModificationException.
        activities.clear();
    }

    // 当前最上层的Activity
    public static Activity getListActivity() {
        // Walks back from the newest entry and skips activities that are already finishing;
        // returns null when the list is empty or every entry is finishing.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) return activities.get(i);
        }
        return null;
    }

    // 带文件参数的请求按 multipart 上传（xUtils 3.8 只在 setMultipart(true) 时才这样做）；
    // 证书按系统的方式校验（xUtils 默认信任任何证书）
    public static class FileMultipartRequest extends HttpRequest {
        public FileMultipartRequest(RequestParams params, Type loadType) throws Throwable {
            super(params, loadType);
            params.setSslSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
            // A single File value among the body parameters is enough to switch the whole request
            // to multipart.
            for (KeyValue kv : params.getBodyParams()) if (kv.value instanceof File) params.setMultipart(true);
        }
    }
}
