/*
 * Shows a short toast on the application context only when LogUtil2.isDebug is set.
 */
package com.obrario.newsdk.pay;

import android.widget.Toast;

import org.xutils.x;

public class ToastUtils {
    //默认toast提示，仅在调试模式下显示
    public static void showToast(String msg) {
        if (LogUtil2.isDebug) {
            Toast.makeText(x.app(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
