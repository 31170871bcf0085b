package com.master.callback;

/**
 * 退出框的回调
 */
public interface MasterQuitCallBack {
    /**
     * 取消
     */
    void cancel();

    /**
     * 退出
     */
    void quit();
}
