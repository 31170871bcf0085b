/*
 * Shows a quit-confirmation alert whose positive button calls the callback's quit() and whose
 * negative button calls its cancel().
 */
package com.master.common;

import android.app.AlertDialog;
import android.content.Context;

import com.master.callback.MasterQuitCallBack;

/**
 * 我方的退出确认框
 */
public final class QuitDialogHelper {

    public static void showQuitConfirm(Context context, MasterQuitCallBack callBack) {
        // The alert stays cancelable, so closing it with back calls neither callback method.
        new AlertDialog.Builder(context)
                .setTitle("确认退出游戏？")
                .setPositiveButton("确定", new QuitConfirmListener(callBack))
                .setNegativeButton("取消", new QuitCancelListener(callBack))
                .show();
    }
}
