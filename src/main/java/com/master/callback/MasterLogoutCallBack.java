/*
 * Callback pair that reports whether a logout or account switch succeeded or failed.
 */
package com.master.callback;

import com.master.model.MasterErrorInfo;

/**
 * 切换账号的回调
 */
public interface MasterLogoutCallBack {
    void onSuccess();

    void onFailed(MasterErrorInfo info);
}
