/*
 * Static wrappers that pass tag and message straight to android.util.Log at info, debug and error
 * level.
 */
package com.melvolor.swxy.log;

import android.util.Log;

/**
 * 日志
 */
public class NLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
