/*
 * Compares the calling thread with the main Looper's thread to tell whether code runs on the main
 * thread.
 */
package com.master.utils;

import android.os.Looper;

public class MasterUtil {


    /**
     * 判断当前是否在主线程执行
     * @return True:主线程执行 False:子线程执行
     */
    public static boolean isMainThread(){
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }
}
