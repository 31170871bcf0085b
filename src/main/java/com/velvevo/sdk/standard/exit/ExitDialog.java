/*
 * Shows an exit confirmation AlertDialog whose buttons report back through the caller's callback
 * with request code 8.
 */
package com.velvevo.sdk.standard.exit;

import android.app.AlertDialog;
import android.content.Context;

import com.velvevo.sdk.standard.ISDKKitCallBack;

public final class ExitDialog {
    public static void showExitDialog(Context context, ISDKKitCallBack callBack) {
        // The negative button, labelled "确定", gets ConfirmClickListener and the positive one,
        // labelled "取消", gets CancelClickListener; closing the dialog with back reports nothing.
        new AlertDialog.Builder(context).setTitle("退出")
                .setMessage("\n亲，您确定离开吗？\n")
                .setNegativeButton("确定", new ConfirmClickListener(callBack))
                .setPositiveButton("取消", new CancelClickListener(callBack))
                .create().show();
    }
}
