/*
 * Static helpers that build and show Android dialogs: a network-error alert with one confirm
 * button, a progress dialog the user cannot cancel, and a dismiss that tolerates null. A dialog
 * returned by createProgressDialog is meant to be closed through dismissDialog, which runs the
 * dismiss listener given at creation.
 */
package com.master.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Dialog相关的工具类
 */
public final class DialogUtils {

    /**
     * 创建并显示一个网络错误的对话框
     * @param context 上下文参数
     * @param listener 点击事件处理
     *
     */
    private static Dialog showNetworkErrorDialog(Context context, DialogInterface.OnClickListener listener) {
        // The confirm button runs the caller's listener, and the dialog is shown before it is
        // returned, so the caller only needs to keep the reference to close it.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("网络连接失败,请检查连接后重试");
        builder.setPositiveButton("确定", listener);
        final Dialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * 创建并显示一个进度框
     * @param context 上下文参数
     * @param message 进度框显示的信息
     * @param listener dismiss的监听器
     *
     */
    public static ProgressDialog createProgressDialog(Context context, String message, DialogInterface.OnDismissListener listener) {
        final ProgressDialog loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage(message);
        loadingDialog.setOnDismissListener(listener);
        // Back presses and outside taps cannot close it, so code must call dismissDialog once its
        // work ends or the dialog stays up.
        loadingDialog.setCancelable(false);
        // The dialog is shown only when the context is an Activity that is not finishing; with any
        // other context it is returned unshown.
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                loadingDialog.show();
            }
        }
        return loadingDialog;
    }

    /**
     * 隐藏Dialog
     * @param dialog 需要隐藏的Dialog
     *
     */
    public static void dismissDialog(Dialog dialog) {
        // A null dialog or one already hidden is skipped, so this can be called more than once.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
