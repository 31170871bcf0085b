/*
 * Thin wrappers over android.util.Log, gated by the static isDebug flag. The flag starts true and
 * changes through setDebug or direct assignment, and every variant except debug ends in the
 * info-level log.
 */
package com.obrario.newsdk.pay;

import android.util.Log;

/**
 * 日志工具，isDebug为true时才输出
 */
public class LogUtil2 {
    public static boolean isDebug = true;
    private static final String TAG = "KWSdk";

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into the text null before it reaches Log.
        if (isDebug) Log.i(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (isDebug) Log.d(tag, String.valueOf(msg));
    }

    public static void logWithTag(String tag, String msg) {
        log(tag, msg);
    }

    public static void logMessage(String msg) {
        log(TAG, msg);
    }
}
