package com.master.callback;

/**
 * 用户失效的回调
 */
public interface MasterInvalidCallBack {
    /**
     * 用户失效
     */
    void onUserInvalid();
}
