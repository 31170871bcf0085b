/*
 * Debounces clicks with one static timestamp shared by every caller.
 */
package com.obrario.newsdk.pay;

import android.os.SystemClock;

public class FastClickChecker {
    private static long lastClickTime;

    /**
     * 两次点击间隔小于1秒时视为快速点击
     * */
    public static boolean isFastClick() {
        long time = SystemClock.uptimeMillis();
        // A gap above 0 and below 1000 ms counts as fast and leaves the timestamp as it is. For
        // example, clicks at 5000, 5600 and 6100 ms return false, true and false.
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;

    }
}
