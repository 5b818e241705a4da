/*
 * Each method passes to the matching android.util.Log level, but only when CommonUtils.isDebug()
 * is true at the time of the call. Otherwise nothing is written.
 */
package com.oblarel.NewCloudApp.tools;

import android.util.Log;

/**
 * Log wrapper: writes only in a debug build.
 */
public class Logger {

    public static void i(String tag, String msg) {
        // String.valueOf logs a null msg as the word "null" instead of passing null on to Log.
        if (CommonUtils.isDebug()) Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (CommonUtils.isDebug()) Log.i(tag, String.valueOf(msg), tr);
    }

    public static void d(String tag, String msg) {
        if (CommonUtils.isDebug()) Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (CommonUtils.isDebug()) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (CommonUtils.isDebug()) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (CommonUtils.isDebug()) Log.e(tag, String.valueOf(msg), tr);
    }
}
