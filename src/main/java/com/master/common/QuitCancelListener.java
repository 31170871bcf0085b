/*
 * Dialog button listener that forwards a click to the quit callback's cancel(), and does nothing
 * when no callback was given.
 */
package com.master.common;

import android.content.DialogInterface;

import com.master.callback.MasterQuitCallBack;

/**
 * 退出确认框的取消监听
 */
final class QuitCancelListener implements DialogInterface.OnClickListener {
    final MasterQuitCallBack callBack;

    QuitCancelListener(MasterQuitCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callBack != null) {
            callBack.cancel();
        }
    }
}
