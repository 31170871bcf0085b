package com.master.callback;

/**
 * HTTP请求的接口回调
 */
public interface MasterHttpCallBack {
    /**
     * 请求成功后的回调
     *
     * @param response Http请求的返回
     */
    void onResponse(String response);

    /**
     * 请求取消后的回调
     */
    void onCancel();
}
