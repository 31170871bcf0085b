/*
 * Wraps android.util.Log behind flags: single-argument calls log under a fixed SDK tag while
 * isSDKDebug holds, and tag-and-message calls log only when isProDebug or isDebug is set.
 */
package com.master.utils;

import android.util.Log;

public class LogUtil {

    private static final String SDK_TAG = "libMasterSDK";

    private static boolean isProDebug = false;
    private static boolean isDebug = false;
    /**
     * Starts true, so single-argument calls log by default.
     */
    private static boolean isSDKDebug = true;

    public static void d(String str) {
        if (isSDKDebug) {
            android.util.Log.d(SDK_TAG, str);
        }

    }

    public static void d(String tag, String msg) {
        if (isProDebug || isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void e(String str) {
        if (isSDKDebug) {
            android.util.Log.e(SDK_TAG,str);
        }
    }

    public static void e(String tag, String msg) {
        if (isProDebug || isDebug) {
            Log.e(tag, msg);
        }
    }

    public static void i(String str) {
        if (isSDKDebug) {
            android.util.Log.i(SDK_TAG,str);
        }
    }

    public static void i(String tag, String msg) {
        if (isProDebug || isDebug) {
            Log.i(tag, msg);
        }
    }

    /**
     * Enables every tag-and-message overload; single-argument ones still follow isSDKDebug.
     */
    public static void setIsProDebug(boolean isProDebug){
        LogUtil.isProDebug = isProDebug;
    }
}
